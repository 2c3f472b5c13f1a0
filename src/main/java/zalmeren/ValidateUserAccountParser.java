/*
 * Turns the account validation reply into a Result, as a function object that ResponseParser uses.
 * A Status that converts to 1 gives a Success with CustomerInfoFields read from Data. Any other
 * Status gives an Error carrying the reply's Message. Malformed JSON or a failing model parser
 * gives the generic service error.
 */
package zalmeren;

import org.json.JSONObject;

import common.Strings;

import account.session.StringHelpersKt;

import app.account.model.CustomerInfoFields;
import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ValidateUserAccountParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object response) {
        return this.is((String) response);
    }

    public ValidateUserAccountParser(Object receiver) {
        super(1, receiver, ResponseParser.class, "parseValidateUserAccount", "parseValidateUserAccount(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    Result is(String apiResponse) {
        Intrinsics.checkNotNullParameter(apiResponse, "p0");
        Object result = null;

        CustomerInfoFields hashMap = null;

        try {
            JSONObject mainResponse = new JSONObject(apiResponse);
            int statusA = StringHelpersKt.parseIntOr(mainResponse.optString("Status", ""), 0);

            if (statusA == 1) {
                JSONObject object = mainResponse.optJSONObject("Data");

                // A missing or non-object Data is read as an empty object, so the status alone
                // decides success; for example, {"Status":"1"} still yields a Success.
                hashMap = CustomerInfoFields.fromJson(object == null ? new JSONObject() : object);
                result = new Result.Success(hashMap);
            } else {
                String message = mainResponse.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                // Message defaults to empty, so a failed reply without that key gives an Error
                // with empty text.
                result = new Result.Error(message, "");
            }

        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return (Result) result;
    }
}
