/*
 * Turns the check-user-existence "content" body into a ValidationState holding the integer
 * "status" and the trimmed "responseText" as its message. PaymentResponseParser calls it only
 * after parseHttpResponse has seen 2xx HTTP and body status codes; any parse failure returns the
 * generic service-unavailable error.
 */
package app.billing.api;

import org.json.JSONObject;

import account.session.StringHelpersKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import app.payment2.ValidationState;

/**
 * Parses the check-user-existence response.
 */
public final class UserStatusParser extends FunctionReferenceImpl implements Function1 {
    public UserStatusParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseCheckUserStatus", "parseCheckUserStatus(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            JSONObject responseJSON = new JSONObject(response);
            ValidationState data = new ValidationState();
            // A missing or non-numeric "status" becomes 0 through optInt's default.
            data.status = responseJSON.optInt("status", 0);
            // the response code is read but not kept; the text is the state's message
            StringHelpersKt.trimmedOrEmpty(responseJSON.optString("responseCode", ""));
            data.message = StringHelpersKt.trimmedOrEmpty(responseJSON.optString("responseText", ""));
            return new Result.Success<>(data);
        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
