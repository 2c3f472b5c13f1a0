/*
 * Parses the all-locations response for the router: invoke casts its argument to a String, reads
 * the first element of a JSON array into a ThermostatLocation with Gson and wraps it in
 * Result.Success, while any parsing failure becomes an error result carrying the
 * service-unavailable message.
 */
package thermostat;

import com.google.gson.Gson;

import common.Strings;

import org.json.JSONArray;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.thermostat.ThermostatLocation;

import app.result.Result;

public final class AllLocationsParser extends FunctionReferenceImpl implements Function1 {
    public AllLocationsParser(Object receiver) {
        super(1, receiver, ThermostatResponseRouter.class, "parseHoneyWellAllLocationsData", "parseHoneyWellAllLocationsData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        ThermostatLocation locations;
        try {
            // Only the first array element is used; it is turned back into a JSON string so Gson
            // can map it to ThermostatLocation.
            locations = new Gson().fromJson(new JSONArray(json).getJSONObject(0).toString(), ThermostatLocation.class);
        } catch (Exception e) {
            // An empty array, a first element that is not a JSON object, or a Gson mapping failure
            // all end up here.
            return Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return new Result.Success<>(locations);
    }
}
