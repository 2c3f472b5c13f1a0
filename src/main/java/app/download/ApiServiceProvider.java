/*
 * Supplies BaseApi with its response parser, taken from a Lazy holder whose initializer is
 * ApiServiceFactory.INSTANCE.
 */
package app.download;

import app.api2.BaseApi;
import app.apierror.ResponseParser;

import callback.ApiCallback;
import runtime.LazyKt;
import runtime.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class ApiServiceProvider extends BaseApi
{
    public final Lazy serviceLazy2 = LazyKt.lazy(ApiServiceFactory.INSTANCE);

    @Override
    public ResponseParser createService() {
        // The cast holds because the initializer behind this holder returns an ApiResponseParser.
        return (ApiResponseParser) serviceLazy2.getValue();
    }

    public ApiServiceProvider(ApiCallback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
    }
}
