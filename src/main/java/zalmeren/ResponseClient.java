/*
 * Sends form posts for the registration screens and hands their replies to the ResponseParser that
 * createService supplies. The parser sits in a lazy holder filled by ResponseParserFactory.
 * apiRequest and sendRequest both post the given parameters with default options and no extra
 * headers, tagging each request so the parser can pick its handler.
 */
package zalmeren;

import app.api2.BaseApi;

import runtime.Lazy;

import kotlin.jvm.internal.Intrinsics;

import runtime.LazyKt;

import callback.ApiCallback;

public final class ResponseClient extends BaseApi {
    public final Lazy parser;

    public ResponseClient(ApiCallback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.parser = LazyKt.lazy(ResponseParserFactory.instance);
    }

    /**
     * Posts the parameters to the endpoint; the reply comes back to the callback under the tag.
     */
    public final void apiRequest(String url, String tag, java.util.Map<String, Object> params) {
        BaseApi.sendPostForm$default(this, url, tag, params, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void sendRequest(String url, String tag, java.util.Map<String, Object> params) {
        apiRequest(url, tag, params);
    }

    @Override
    public app.apierror.ResponseParser createService() {
        // Returns the value held by the lazy holder, which the factory creates when it is first
        // read.
        return (app.apierror.ResponseParser) this.parser.getValue();
    }
}
