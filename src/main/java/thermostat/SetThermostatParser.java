/*
 * Interprets the set-thermostat response: invoke parses a JSON object and returns Success with its
 * "Message" when "Status" equals "1", and otherwise returns an Error with the service-unavailable
 * text; the router sends this parser through parseStatusResponse instead of parseResultData.
 */
package thermostat;

import common.Strings;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import app.result.Result;

public final class SetThermostatParser extends FunctionReferenceImpl implements Function1 {
    public SetThermostatParser(Object receiver) {
        super(1, receiver, ThermostatResponseRouter.class, "parseSetThermostatData", "parseSetThermostatData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Result result;
        try {
            // Status is compared as a string, so a numeric 1 in the JSON still matches because
            // optString converts it to "1", while a missing Status becomes "" and falls to the
            // Error branch.
            JSONObject jsonObject = new JSONObject(json);
            // A status of "1" means the thermostat was updated; the message is returned to the caller
            result = Intrinsics.areEqual(jsonObject.optString("Status", ""), "1") ? new Result.Success<>(jsonObject.optString("Message", ""))
                    : new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
