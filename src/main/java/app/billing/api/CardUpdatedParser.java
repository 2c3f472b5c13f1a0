/*
 * Extracts the integer "status" from the update-card body and returns it as a Success, with 0 when
 * the field is missing or the body cannot be parsed; no error result is produced.
 */
package app.billing.api;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

/**
 * Parses card update response.
 */
public final class CardUpdatedParser extends FunctionReferenceImpl implements Function1 {
    public CardUpdatedParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseCardUpdatedData", "parseCardUpdatedData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        JSONObject responseJSON = new JSONObject();
        try {
            // A null body becomes "", which org.json rejects, so it falls through and the empty
            // object is kept.
            responseJSON = new JSONObject(response == null ? "" : response);
        } catch (Exception ignored) {
            // keep the empty object when the body is not valid JSON
        }
        return new Result.Success<>(responseJSON.optInt("status", 0));
    }
}
