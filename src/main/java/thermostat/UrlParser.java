/*
 * Checks the thermostat-URL response and passes it on: invoke returns the raw text in
 * Result.Success only when it parses as a JSON object.
 */
package thermostat;

import common.Strings;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

public final class UrlParser extends FunctionReferenceImpl implements Function1 {
    public UrlParser(Object receiver) {
        super(1, receiver, ThermostatResponseRouter.class, "parseGetUrlResponseData", "parseGetUrlResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Result result;
        try {
            // Only checks that the response is valid JSON; the raw response is returned
            new JSONObject(json);
            result = new Result.Success<>(json);
        } catch (Exception e) {
            // A body that is a JSON array, plain text or empty reaches this branch, because new
            // JSONObject accepts only an object.
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
