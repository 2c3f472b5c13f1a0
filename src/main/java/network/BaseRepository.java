package network;

import java.util.Map;

import app.api2.BaseApi;

/**
 * Static request helpers over a repository's BaseApi. Each keeps the argument order of the BaseApi
 * call it stands for; mask is the bit mask of arguments to replace with their defaults, counted
 * from the url (bit 1).
 */
public final class BaseRepository {

    private BaseRepository() {
    }

    /**
     * Form POST of params to url; the reply is parsed under tag.
     */
    public static void postRequestDefault(BaseApi repository, String url, String tag, Map params, Map queryParams, Map files,
            boolean isEncrypted, boolean hasApi, int requestType, Map headers, boolean set, int mask, Object marker) {
        BaseApi.sendPostForm$default(repository, url, tag, params, queryParams, files, isEncrypted, hasApi, requestType, headers, set, mask,
                marker);
    }

    /**
     * GET of url with queryParams; the reply is parsed under tag.
     */
    public static void getRequestDefault(BaseApi repository, String url, String tag, Map queryParams, boolean isEncrypted,
            boolean hasApi, int requestType, Map headers, boolean set, int mask, Object marker) {
        BaseApi.sendGet$default(repository, url, tag, queryParams, isEncrypted, hasApi, requestType, headers, set, mask, marker);
    }

    public static void makeRequest(BaseApi repository, String url, String tag, Map params, Map queryParams, Map files,
            boolean isEncrypted, boolean hasApi, int requestType, Map headers, boolean set, int mask, Object marker) {
        postRequestDefault(repository, url, tag, params, queryParams, files, isEncrypted, hasApi, requestType, headers, set, mask, marker);
    }

    public static void makeRequest$default(BaseApi repository, String url, String tag, Map params, Map queryParams, Map files,
            boolean isEncrypted, boolean hasApi, int requestType, Map headers, boolean set, int mask, Object marker) {
        postRequestDefault(repository, url, tag, params, queryParams, files, isEncrypted, hasApi, requestType, headers, set, mask, marker);
    }

    public static void request(BaseApi repository, String url, String tag, Map params, Map queryParams, Map files,
            boolean isEncrypted, boolean hasApi, int requestType, Map headers, boolean set, int mask, Object marker) {
        postRequestDefault(repository, url, tag, params, queryParams, files, isEncrypted, hasApi, requestType, headers, set, mask, marker);
    }
}
