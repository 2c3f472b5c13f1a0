package app.billing;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import app.network.ApiCallback;
import runtime.d;
import m7.e_2;
import rl.a_2;
import sl.f_2;
import w7.s0_2;

/**
 * Request for bill data and efficiency reports, whose responses are parsed by BillReportParser.
 */
public final class BillReportRequest extends BaseApi {
    public final d parser = s0_2.X(ParserFactory.INSTANCE);

    public BillReportRequest(ApiCallback apiCallback) {
        // Java requires the super call first, so BaseApi receives the callback before this check
        // runs.
        super(apiCallback);
        e_2.o(apiCallback, "callback");
    }

    public static final class ParserFactory extends f_2 implements a_2 {
        public static final ParserFactory INSTANCE = new ParserFactory();

        public ParserFactory() {
            super(0);
        }

        @Override
        public Object b() {
            return new BillReportParser();
        }
    }

    @Override
    public ResponseParser createService() {
        // The held value is cast, so it must be a ResponseParser.
        return (ResponseParser) this.parser.getValue();
    }
}
