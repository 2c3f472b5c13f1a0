/*
 * Routes each thermostat API response to its parser by request tag: parseResponse picks one of the
 * Function1 parser objects, binds it to this router and passes it, together with the body and
 * status code, to a ResponseParser base method; unknown tags fall through to
 * handleUnmatchedResponse.
 */
package thermostat;

import app.apierror.ResponseParser;

import app.result.Result;

public final class ThermostatResponseRouter extends ResponseParser {
    @Override
    public Result<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // requestTag must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (requestTag) {
            case "GET_SAVED_REFRESH_HONEY_TOKEN":
                return parseResultData(apiResponse, statusCode, new HoneywellTokensParser(this));
            case "GET_ALL_LOCATION_HONEYWELL":
                return parseResultData(apiResponse, statusCode, new AllLocationsParser(this));
            case "GET_DEVICES":
                return parseResultData(apiResponse, statusCode, new DeviceListParser(this));
            case "GET_THERMOSTATE_IN_DB":
                return parseResultData(apiResponse, statusCode, new ThermostatStateParser(this));
            case "SET_HONEYWELL_THERMOSTAT":
                // The mask 8 with a null argument leaves the fourth parameter of
                // parseStatusResponse at its default value.
                return ResponseParser.parseStatusResponse$default(this, apiResponse, statusCode, new SetThermostatParser(this), null, 8, null);
            case "GET_HONEYWELL_REFRESH_TOKEN":
                return parseResultData(apiResponse, statusCode, new HoneywellRefreshedTokenParser(this));
            case "HONEYWELL_SAVE_REFRESH_TOKEN":
                return parseResultData(apiResponse, statusCode, new SaveRefreshTokenParser(this));
            case "GET_HONEYWELL_TOKEN_NET":
                return parseResultData(apiResponse, statusCode, new HoneywellTokenParser(this));
            case "GET_ECOBEE_PIN":
                return parseResultData(apiResponse, statusCode, new EcobeePinParser(this));
            case "GET_THERMOSTAT_URL":
                return parseResultData(apiResponse, statusCode, new UrlParser(this));
        }
        // Here the mask 4 leaves the third parameter at its default.
        return ResponseParser.handleUnmatchedResponse$default(this, statusCode, apiResponse, null, 4, null);
    }
}
