package loginapi;

import java.util.HashMap;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import app.response.ResponseParserFactory;
import callback.ApiCallback;
import runtime.Lazy;
import runtime.LazyKt;

/**
 * Sign-in requests of the login screen. Replies are parsed by AppResponseParser by request tag and
 * handed to the callback, the LoginViewModel that owns this repository.
 */
public final class LoginRepository extends BaseApi {

    /**
     * The parser is built on the first getValue call and reused on every later one.
     */
    public final Lazy parser = LazyKt.lazy(ResponseParserFactory.INSTANCE);

    public LoginRepository(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.parser.getValue();
    }

    /**
     * Asks whether a maintenance window is set. timeOffset is the device's GMT offset in minutes
     * ("+330"); an empty value lets the server use its own.
     */
    public final void fetchMaintenance(String requestTag, String timeOffset) {
        HashMap map = new HashMap();
        map.put("TimeOffSet", timeOffset);
        BaseApi.sendPostForm$default(this, "Common/GetMaintenanceInfo", requestTag, map, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Loads the service addresses of the accounts of userId ("Table1" rows of the reply).
     */
    public final void getAccountAddress(String requestTag, String userId) {
        HashMap map = new HashMap();
        map.put("UserID", userId);
        BaseApi.sendPostForm$default(this, "Account/GetAccountAddress", requestTag, map, null, null, false, false, 0, null, false, 1016, null);
    }
}
