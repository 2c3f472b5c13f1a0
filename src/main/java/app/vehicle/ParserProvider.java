/*
 * An API service for the electric-vehicle requests that supplies its response parser to BaseApi.
 * The parser is created lazily on the first createService call, and the same instance is returned
 * on every later call.
 */
package app.vehicle;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import callback.ApiCallback;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ParserProvider extends BaseApi {
    public final Lazy parser$delegate = LazyKt.lazy(ParserFactory.INSTANCE);

    public ParserProvider(ApiCallback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ResponseParser createService() {
        // LazyKt.lazy uses the synchronized mode, so concurrent first calls still build only one
        // parser.
        return (ResponseParser)this.parser$delegate.getValue();
    }
}
