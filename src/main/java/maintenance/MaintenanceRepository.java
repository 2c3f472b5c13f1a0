package maintenance;

import java.util.HashMap;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import app.parse.ApiResponseParser;
import callback.ApiCallback;

/**
 * Maintenance check of the login screen. ApiResponseParser reads the GET_MAINTENANCE_TAG reply
 * into the maintenance window (CalendarEvent) handed to the callback.
 */
public final class MaintenanceRepository extends BaseApi {

    public MaintenanceRepository(ApiCallback callback) {
        super(callback);
    }

    @Override
    public ResponseParser createService() {
        return new ApiResponseParser();
    }

    /**
     * timeOffset is the device's GMT offset in minutes ("+330"); an empty value lets the server use
     * its own.
     */
    public final void getMaintenanceInfo(String requestTag, String timeOffset) {
        HashMap map = new HashMap();
        map.put("TimeOffSet", timeOffset);
        BaseApi.sendPostForm$default(this, "Common/GetMaintenanceInfo", requestTag, map, null, null, false, false, 0, null, false, 1016, null);
    }
}
