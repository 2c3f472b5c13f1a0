/*
 * A function object that ElectricResponseParser passes to parseResponse for the add/update-vehicle
 * request. It turns the raw response string into a Result. A Status field that converts to 1 makes
 * the Message text the success value, and any other status yields an error carrying Message. Any
 * exception, including invalid JSON, becomes an error result with a fixed service-unavailable
 * text.
 */
package app.vehicle;

import account.session.StringHelpersKt;
import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.AdaptedFunctionReference;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class AddUpdateVehicleParseFunction extends AdaptedFunctionReference implements Function1 {
    /**
     * The super arguments describe a one-argument reference to the parser method this object
     * stands for. invoke does the actual parsing.
     */
    public AddUpdateVehicleParseFunction(Object receiver) {
        super(1, receiver, ElectricResponseParser.class, "parseAddUpdateVehicleData", "parseAddUpdateVehicleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        Result result;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // Status is read as a string and converted with toIntOrDefault. Only a converted value
            // of 1 counts as success, so "1" succeeds and "0" fails.
            if (StringHelpersKt.toIntOrDefault(jsonResponse.optString("Status", ""), 0, 0) == 1) {
                String message = jsonResponse.optString("Message", "");
                result = new Result.Success<>(message);
            } else {
                String message = jsonResponse.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                result = new Result.Error(message, "");
            }
        } catch (Exception e) {
            result = Strings.errorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
