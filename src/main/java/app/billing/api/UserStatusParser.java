package app.billing.api;

import json.JsonObject;

import account.session.StringHelpersKt;

import functions.UnaryFunction;

import references.BoundMethodReference;

import app.result.Result;

import app.payment2.ValidationState;

/**
 * Parses the check-user-existence response.
 */
public final class UserStatusParser extends BoundMethodReference implements UnaryFunction {
    public UserStatusParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseCheckUserStatus", "parseCheckUserStatus(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    /**
     * Any parse failure becomes the generic error. A missing status gives 0 inside a successful
     * result.
     */
    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            JsonObject responseJSON = new JsonObject(response);
            ValidationState data = new ValidationState();
            // Only the status is kept on the result.
            data.status = responseJSON.optInt("status", 0);
            // response code and text are read but not kept
            StringHelpersKt.trimmedOrEmpty(responseJSON.optString("responseCode", ""));
            StringHelpersKt.trimmedOrEmpty(responseJSON.optString("responseText", ""));
            return new Result.Success<>(data);
        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
