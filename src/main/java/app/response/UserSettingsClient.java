/*
 * API client that posts a user ID to the "UserLogin/GetUserSetting" endpoint. Through
 * createService, it gives the BaseApi base the response parser to use. The parser is created
 * lazily on first access and reused after that.
 */
package app.response;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import callback.ApiCallback;
import java.util.HashMap;
import runtime.Lazy;
import runtime.LazyKt;

public final class UserSettingsClient extends BaseApi {

    /**
     * Caches the first AppResponseParser made by the factory; each client instance holds its own.
     */
    public final Lazy parser = LazyKt.lazy(ResponseParserFactory.INSTANCE);

    public UserSettingsClient(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.parser.getValue();
    }

    public final void fetchUserSetting(String requestTag, String userId) {
        HashMap map = new HashMap();
        // The ID goes out as the "UserID" form field, and the caller's requestTag is passed to
        // sendPostForm alongside it.
        map.put("UserID", userId);

        // Trailing options left at their defaults (mask 1016).
        BaseApi.sendPostForm(
                this,
                "UserLogin/GetUserSetting",
                requestTag,
                map,
                null,
                null,
                false,
                false,
                0,
                null,
                false,
                1016,
                null
        );
    }
}
