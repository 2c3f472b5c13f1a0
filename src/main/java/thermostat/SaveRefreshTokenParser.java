/*
 * Handles the save-refresh-token response for the router: invoke casts its argument to a String
 * and wraps it unchanged in Result.Success.
 */
package thermostat;

import common.Strings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

public final class SaveRefreshTokenParser extends FunctionReferenceImpl implements Function1 {
    public SaveRefreshTokenParser(Object receiver) {
        super(1, receiver, ThermostatResponseRouter.class, "parseSaveRefreshTokenResponseData", "parseSaveRefreshTokenResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Result result;
        try {
            // No field of the body is inspected, so whatever the server reports, this step returns
            // Success with the text as received.
            result = new Result.Success<>(json);
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
