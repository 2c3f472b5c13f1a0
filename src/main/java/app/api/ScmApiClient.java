package app.api;

import android.util.Base64;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import callback.ApiCallback;
import kotlin.jvm.internal.Intrinsics;
import runtime.Lazy;
import kotlin.text.Charsets;
import runtime.LazyKt;

import java.util.HashMap;

/**
 * API client encapsulation which provides the response parser and the authorization headers.
 * The parser is created lazily through {@link ResponseParserFactory}, delaying
 * initialization until the first {@link #createService()} call occurs.
 */
public final class ScmApiClient extends BaseApi {

    /**
     * The parser is built on the first getValue call, and that same instance is returned after
     * that, one per client.
     */
    public final Lazy parser = LazyKt.lazy(ResponseParserFactory.INSTANCE);

    /**
     * The callback is checked only after the super call has already received it.
     */
    public ScmApiClient(final ApiCallback apiCallback) {
        super(apiCallback);
        Intrinsics.checkNotNullParameter(apiCallback, "callback");
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) parser.getValue();
    }

    public final HashMap<String, String> authHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // Builds "Basic " + Base64("user:pass"). NO_WRAP keeps line breaks out of the header
        // value.
        byte[] userPass = "USERNAME:PASSWORD".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(userPass, "this as java.lang.String).getBytes(charset)");
        String encodedString = "Basic " +
                Base64.encodeToString(userPass, Base64.NO_WRAP);
        headers.put("Authorization", encodedString);
        return headers;
    }

    /** The headers callers pass with their requests (the name they use for it). */
    public final HashMap<String, String> getResponseListener() {
        return authHeaders();
    }
}
