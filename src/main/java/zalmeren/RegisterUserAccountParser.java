/*
 * Turns the customer registration reply into a Result by reading its Status and Message fields, as
 * a function object that ResponseParser uses.
 */
package zalmeren;

import org.json.JSONObject;

import common.Strings;

import account.session.StringHelpersKt;

import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RegisterUserAccountParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object response) {
        return this.is((String) response);
    }

    public RegisterUserAccountParser(Object receiver) {
        super(1, receiver, ResponseParser.class, "parseRegisterUserAccount", "parseRegisterUserAccount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    Result is(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");

        Object result = null;

        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            String statusA = jsonObject.optString("Status", "");
            // Status is read as text and converted, and only a value that converts to 1 counts as
            // success. For example, {"Status":"1","Message":"Done"} gives Success("Done"), while
            // Status "0" with Message "Taken" gives Error("Taken").
            int status = StringHelpersKt.parseIntOr(statusA, 0);
            if (status == 1) {
                String statusW = jsonObject.optString("Message", "");

                // On success the payload is the Message text itself, which is empty when the key
                // is absent.
                result = new Result.Success(statusW);

            } else {
                String message = jsonObject.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                result = new Result.Error(message, "");
            }

        } catch (Exception e) {
            // Covers malformed JSON as well as exceptions from the helpers, replacing them with
            // the generic message.
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return (Result) result;
    }
}
