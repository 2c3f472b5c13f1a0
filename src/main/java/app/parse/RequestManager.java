package app.parse;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import callback.ApiCallback;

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
}
