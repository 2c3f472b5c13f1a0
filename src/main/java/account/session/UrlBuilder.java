/*
 * Builds a URL from a base string plus query parameters kept in insertion order. addParam checks
 * each value, optionally URL-encodes it and queues it, and buildUrl (also used by toString) joins
 * the queue after a '?' with '&'. The base builder is never modified, so buildUrl can be called
 * repeatedly and reflects any parameters added in between.
 */
package account.session;


import prefs.PreferenceStore;
import prefs.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Map;

/**
 * URL Builder that appends request parameters, optionally URL-encoded, to the QueryString
 */
public final class UrlBuilder {
    public final StringBuilder builder;
    public final LinkedList<Map.Entry<String, String>> params = new LinkedList<>();

    public UrlBuilder(String baseUrl, PreferenceStore mprefs) {
        builder = new StringBuilder(baseUrl);
    }

    public final class QueryParam implements Map.Entry, kotlin.jvm.internal.markers.KMappedMarker {
        public final String value;
        public final String name;

        /**
         * Takes the value first and then the name, the reverse of addParam's order.
         */
        public QueryParam(String value, String name) {
            this.value = value;
            this.name = name;
        }

        @Override
        public Object getKey() {
            return name;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public Object setValue(Object newValue) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public final String buildUrl() {
        // Works on a copy of the base. Example: base "b" with (a, 1) and (c, 2) gives "b?a=1&c=2"
        // once the trailing '&' is deleted. Names are never encoded.
        StringBuilder result = new StringBuilder(builder);

        if (params.size() > 0) {
            result.append('?');
            for (Map.Entry param : params) {
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(param, "params");
                result.append(param.getKey() + "=" + param.getValue());
                result.append('&');
            }

            result.deleteCharAt(result.length() - 1);
        }

        var q = result.toString();
        return q;
    }

    public final UrlBuilder addParam(String name, String value, boolean isEncode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        // Values rejected by isNotBlank are skipped, so no empty "name=" pair is added, while
        // duplicate names are kept. Encoding is form-style, so a space becomes '+'. UTF-8 is a
        // charset every Java platform must support. Returns this for chaining.
        if (StringHelpersKt.isNotBlank(value)) {
            if (isEncode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException exp) {
                    throw new IllegalStateException(exp);
                }
            }
            params.add(new QueryParam(value, name));
        }
        return this;
    }

    @Override
    public String toString() {
        return buildUrl();
    }


}
