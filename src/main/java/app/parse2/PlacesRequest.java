package app.parse2;

import app.api2.BaseApi;
import callback.ApiCallback;

/**
 * API of the service requests (topics, tracking, saved forms, start/stop/move service, address
 * and place lookups); its replies are parsed by this package's ResponseParser.
 */
public final class PlacesRequest extends BaseApi {
    public PlacesRequest(ApiCallback callback) {
        super(callback);
    }

    @Override
    public app.apierror.ResponseParser createService() {
        return new ResponseParser();
    }
}
