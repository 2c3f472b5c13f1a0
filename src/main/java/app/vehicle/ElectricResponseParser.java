/*
 * Routes each electric-vehicle API response to the parse function that matches its request tag.
 * Each of these functions turns a response string into a Result. Unknown tags get the base class's
 * status-based error.
 */
package app.vehicle;

import app.apierror.ResponseParser;
import app.result.Result;
import kotlin.jvm.internal.Intrinsics;

public final class ElectricResponseParser extends ResponseParser {
    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int statusCode) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // The tag must equal one of the constants exactly. A string switch compares with equals
        // and would throw on null, which the check above rules out.
        switch (requestTag) {
            case "GET_GPS_CHARGING_STATION_SEARCH":
                // Only the station search goes through parseResultData. The other tags use
                // parseResponse$default, whose mask 8 leaves its fourth parameter at its default.
                return this.parseResultData(apiResponse, statusCode, new SearchedStationParseFunction(this));
            case "GET_ALL_ELECTRIC_VEHICLE":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, new ElectricVehicleMasterParseFunction(this), null, 8, null);
            case "ADD_UPDATE_ELECTRIC_VEHICLE":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, new AddUpdateVehicleParseFunction(this), null, 8, null);
            case "GET_GPS_CHARGING_STATION":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, new GpsStationParseFunction(this), null, 8, null);
            case "GET_ELECTRIC_VEHICLE":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, new ElectricVehicleParseFunction(this), null, 8, null);
            default:
                // Mask 4 leaves the third parameter of errorForStatus at its default, so the error
                // is built from the status code and the response body.
                return ResponseParser.errorForStatus$default(this, statusCode, apiResponse, null, 4, null);
        }
    }
}
