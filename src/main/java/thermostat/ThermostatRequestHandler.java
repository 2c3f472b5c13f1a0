/*
 * Connects the thermostat API calls to their response router: the parser field holds a lazy holder
 * built from ParserFactory.INSTANCE, and createService returns its value as the ResponseParser.
 */
package thermostat;

import app.api2.BaseApi;

import app.apierror.ResponseParser;

import callback.ApiCallback;

import runtime.Lazy;

import util.LazySupport;

public final class ThermostatRequestHandler extends BaseApi {
    public final Lazy parser;

    public ThermostatRequestHandler(ApiCallback callback) {
        super(callback);
        this.parser = LazySupport.lazy(ParserFactory.INSTANCE);
    }

    @Override
    public ResponseParser createService() {
        return (ResponseParser) this.parser.getValue();
    }
}
