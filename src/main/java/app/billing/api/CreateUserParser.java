/*
 * Converts the create-payment-user body into a ToggleState, taking the integer "status" as its
 * state and the trimmed "responseText" as its label. PaymentResponseParser runs it through
 * parseHttpResponse, so it only sees the inner "content" of a response whose HTTP and body status
 * codes are both 2xx.
 */
package app.billing.api;

import org.json.JSONObject;

import account.session.StringHelpersKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import app.payment2.ToggleState;

/**
 * Parses the create-payment-user response.
 */
public final class CreateUserParser extends FunctionReferenceImpl implements Function1 {
    public CreateUserParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseCreateUserData", "parseCreateUserData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            JSONObject responseJSON = new JSONObject(response);
            ToggleState data = new ToggleState();
            data.state = responseJSON.optInt("status", 0);
            // the response code is read but not kept
            StringHelpersKt.trimmedOrEmpty(responseJSON.optString("responseCode", ""));
            data.label = StringHelpersKt.trimmedOrEmpty(responseJSON.optString("responseText", ""));
            return new Result.Success<>(data);
        } catch (Exception e) {
            // A parse failure yields the fixed service-unavailable error.
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
