package app.parse;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import callback.ApiCallback;

import java.util.HashMap;

/**
 * API of the app start-up data (master URLs, maintenance, banners, labels, error messages,
 * validations); its replies are parsed by ApiResponseParser.
 */
public final class RequestManager extends BaseApi {
    public RequestManager(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ResponseParser createService() {
        return new ApiResponseParser();
    }

    /**
     * Requests the maintenance information for the device's GMT offset in minutes (e.g. "+330");
     * the reply is parsed under requestTag.
     */
    public final void getTimeOffSet(String requestTag, String timeOffset) {
        HashMap map = new HashMap();
        map.put("TimeOffSet", timeOffset);
        BaseApi.sendPostForm$default(this, "Common/GetMaintenanceInfo", requestTag, map, null, null, false, false, 0, null, false, 1016, null);
    }
}
