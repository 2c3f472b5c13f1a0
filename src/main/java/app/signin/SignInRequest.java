package app.signin;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import app.network.ApiCallback;
import runtime.d;
import m7.e_2;
import rl.a_2;
import sl.f_2;
import w7.s0_2;

/**
 * Request for sign-in help calls, parsed by SignInResponseParser.
 */
public final class SignInRequest extends BaseApi {
    public final d parser = s0_2.X(SignInParserFactory.INSTANCE);

    public SignInRequest(ApiCallback apiCallback) {
        // Java requires the super call first, so BaseApi receives the callback before this check
        // runs.
        super(apiCallback);
        e_2.o(apiCallback, "callback");
    }

    public static final class SignInParserFactory extends f_2 implements a_2 {
        public static final SignInParserFactory INSTANCE = new SignInParserFactory();

        public SignInParserFactory() {
            super(0);
        }

        @Override
        public Object b() {
            return new SignInResponseParser();
        }
    }

    @Override
    public ResponseParser createService() {
        // The held value is cast, so it must be a ResponseParser.
        return (ResponseParser) this.parser.getValue();
    }
}
