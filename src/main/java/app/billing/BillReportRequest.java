/*
 * Supplies BaseApi with its response parser. createService returns the value of the lazy parser
 * field, whose factory builds a BillReportParser.
 */
package app.billing;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import callback.ApiCallback;
import runtime.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import runtime.LazyKt;

public final class BillReportRequest extends BaseApi {
    public final Lazy parser = LazyKt.lazy(ParserFactory.INSTANCE);

    public BillReportRequest(ApiCallback apiCallback) {
        super(apiCallback);
        // The null check can only come after super, because Java requires the super call first, so
        // the base class already holds the callback when this check runs.
        Intrinsics.checkNotNullParameter(apiCallback, "callback");
    }

    public static final class ParserFactory extends Lambda implements Function0 {
        public static final ParserFactory INSTANCE = new ParserFactory();

        public ParserFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new BillReportParser();
        }
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.parser.getValue();
    }
}
