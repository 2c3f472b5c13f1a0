/*
 * Extracts the refreshed access token: invoke parses the response as a JSON object and returns its
 * "access_token" string in Result.Success, or returns an error result if the text is not a JSON
 * object.
 */
package thermostat;

import common.Strings;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

public final class HoneywellRefreshedTokenParser extends FunctionReferenceImpl implements Function1 {
    public HoneywellRefreshedTokenParser(Object receiver) {
        super(1, receiver, ThermostatResponseRouter.class, "parseHoneyWellRefreshedTokens", "parseHoneyWellRefreshedTokens(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Result result;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing "access_token" key gives Success with an empty string rather than an
            // error.
            result = new Result.Success<>(jsonObject.optString("access_token", ""));
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
