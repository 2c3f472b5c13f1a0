/*
 * Acts as the router's parser for the Honeywell token request, returning the raw response string
 * unchanged inside Result.Success without parsing it.
 */
package thermostat;

import common.Strings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

public final class HoneywellTokenParser extends FunctionReferenceImpl implements Function1 {
    public HoneywellTokenParser(Object receiver) {
        super(1, receiver, ThermostatResponseRouter.class, "parseGetTokenHoneyResponseData", "parseGetTokenHoneyResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Result result;
        try {
            // Nothing here checks that the response is JSON, so even an empty body comes back as
            // Success.
            result = new Result.Success<>(json);
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
