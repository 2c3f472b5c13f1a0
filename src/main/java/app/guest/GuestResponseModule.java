package app.guest;

import app.api2.BaseApi;
import app.apierror.ResponseParser;
import app.callbacks.ApiCallback;
import runtime.d;
import m7.e_2;
import w7.s0_2;

public final class GuestResponseModule extends BaseApi {
    /**
     * createService returns the value held here, cast to ResponseParser; ParserFactory supplies
     * it.
     */
    public final d parser = s0_2.X(ParserFactory.instance);

    public GuestResponseModule(ApiCallback callback) {
        super(callback);
        e_2.o(callback, "callback");
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.parser.getValue();
    }
}
