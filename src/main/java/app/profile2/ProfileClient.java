package app.profile2;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import app.callback.ApiCallback;

import runtime.d;

import m7.e_2;

import rl.a_2;

import sl.f_2;

import w7.s0_2;

public final class ProfileClient extends BaseApi {
    /**
     * createService reads this holder's value rather than building a parser itself.
     */
    public final d parser = s0_2.X(ParserFactory.INSTANCE);

    /**
     * Each call of b builds a new ProfileResponseParser. The holder in parser decides how often
     * that runs.
     */
    public static final class ParserFactory extends f_2 implements a_2 {
        public static final ParserFactory INSTANCE = new ParserFactory();

        @Override // rl.a_2
        public Object b() {
            return new ProfileResponseParser();
        }

        public ParserFactory() {
            super(0);
        }
    }

    public ProfileClient(ApiCallback apiCallback) {
        super(apiCallback);
        e_2.o(apiCallback, "callback");
    }

    @Override // app.api2.BaseApi
    public ResponseParser createService() {
        return (ResponseParser) this.parser.getValue();
    }
}
