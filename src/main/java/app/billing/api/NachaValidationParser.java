/*
 * Builds a NachaValidationResponse from the bank-account validation body: the boolean "valid"
 * flag, the trimmed validation message, account number and routing number, plus a bank-down flag.
 * Any exception yields the generic service-unavailable error.
 */
package app.billing.api;

import org.json.JSONObject;

import account.session.StringHelpersKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import app.payment2.NachaValidationResponse;

/**
 * Parses NACHA (bank account) validation response.
 */
public final class NachaValidationParser extends FunctionReferenceImpl implements Function1 {
    public NachaValidationParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "handleNACHAValidationResponse", "handleNACHAValidationResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Argument order is valid, message, account number, routing number, bank-down flag;
            // the bank-down flag arrives as text, so it is trimmed and converted with
            // booleanOrDefault using false as fallback, while "valid" is read directly with
            // optBoolean.
            NachaValidationResponse nachaValidationResponse = new NachaValidationResponse(
                    jsonObject.optBoolean("valid", false),
                    StringHelpersKt.trimmedOrEmpty((jsonObject.optString("validationMessage", ""))),
                    StringHelpersKt.trimmedOrEmpty((jsonObject.optString("accountNumber", ""))),
                    StringHelpersKt.trimmedOrEmpty((jsonObject.optString("routingNumber", ""))),
                    StringHelpersKt.booleanOrDefault((StringHelpersKt.trimmedOrEmpty((jsonObject.optString("uSBankDown", "")))), false, 1)
            );
            return new Result.Success<>(nachaValidationResponse);
        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
