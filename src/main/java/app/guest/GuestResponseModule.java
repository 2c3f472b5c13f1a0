/*
 * Gives the API base class its response parser for guest requests. The parser comes from a lazy
 * holder, and ParserFactory.instance supplies the code that constructs a GuestResponseParser.
 */
package app.guest;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import callback.ApiCallback;
import runtime.Lazy;
import kotlin.jvm.internal.Intrinsics;
import runtime.LazyKt;

public final class GuestResponseModule extends BaseApi {
    public final Lazy parser = LazyKt.lazy(ParserFactory.instance);

    public GuestResponseModule(ApiCallback callback) {
        super(callback);
        Intrinsics.checkNotNullParameter(callback, "callback");
    }

    @Override
    public ResponseParser createService() {
        // Reads the parser out of the lazy holder each time a service is requested, casting it to
        // the base parser type.
        return (ResponseParser) this.parser.getValue();
    }
}
