/*
 * Hands the "content" of a payment response to TransactionResult.fromJson and wraps the outcome in
 * a Success. PaymentResponseParser uses it for the pre-login, tokenized and post-login card
 * payment tags via parseHttpResponse; a body that fails to parse, or any exception from fromJson,
 * becomes the generic service-unavailable error.
 */
package app.billing.api;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import payment2.TransactionResult;

/**
 * Parses transaction result response.
 */
public final class PaymentResponseMapper extends FunctionReferenceImpl implements Function1 {
    public PaymentResponseMapper(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "getPaymentResponse", "getPaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            JSONObject responseJSON = new JSONObject(response);
            return new Result.Success<>(TransactionResult.fromJson(responseJSON));
        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
