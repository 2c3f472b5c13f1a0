/*
 * API module whose service is a footprint response parser from a lazy holder built with
 * FootprintParserFactory. createService returns that value as a ResponseParser, and the callback
 * goes to BaseApi.
 */
package app.footprint2;

import app.api2.BaseApi;
import callback.ApiCallback;
import app.apierror.ResponseParser;

import helpers.LazyFactory;
import runtime.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class FootprintModule extends BaseApi {
    public final Lazy parserLazy = LazyFactory.create(FootprintParserFactory.INSTANCE);

    public FootprintModule(ApiCallback apiCallback) {
        super(apiCallback);
        Intrinsics.checkNotNullParameter(apiCallback, "callback");
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.parserLazy.getValue();
    }
}
