/*
 * Maps the convenience-fee body into a PaymentSummary: the integer "status" fills both quantity
 * and status, "message" becomes the label and "convenienceFee" the amount. Any exception,
 * including a body that is not a JSON object, returns the generic service-unavailable error.
 */
package app.billing.api;

import org.json.JSONObject;

import account.session.StringHelpersKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import payment2.PaymentSummary;

/**
 * Parses convenience fee response.
 */
public final class ConvenienceFeeParser extends FunctionReferenceImpl implements Function1 {
    public ConvenienceFeeParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "getConvenienceFee", "getConvenienceFee(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            JSONObject jsonObject = new JSONObject(response);
            PaymentSummary paymentSummary = new PaymentSummary();
            // quantity is filled first and then copied into status, so both hold the same value.
            paymentSummary.quantity = jsonObject.optInt("status", 0);
            paymentSummary.status = paymentSummary.quantity;
            paymentSummary.label = jsonObject.optString("message", "");
            // the fee flag, payment amount and amount limits are read but not kept
            jsonObject.optBoolean("isCfee", false);
            StringHelpersKt.parseDoubleOrDefault(jsonObject.optString("paymentAmount", ""), 0.0, 1);
            // optDouble falls back to 0.0 when the field is missing or not numeric, so a fee of
            // 2.5 gives amount 2.5 and an absent fee gives 0.0.
            paymentSummary.amount = jsonObject.optDouble("convenienceFee", 0.0);
            jsonObject.optDouble("maxAmount", 0.0);
            jsonObject.optDouble("minAmount", 0.0);
            return new Result.Success<>(paymentSummary);
        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
