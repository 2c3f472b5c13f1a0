/*
 * Turns a one-time direct bank payment body into a TransactionResult marked successful, whose
 * reference number is the receipt number nested in "checkPaymentCreateResponse". It sits behind
 * PaymentResponseParser's result-data pipeline for its own request tag; only a body that fails to
 * parse produces the generic error.
 */
package app.billing.api;

import org.json.JSONObject;

import account.session.StringHelpersKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import payment2.TransactionResult;

/**
 * Parses one-time direct bank payment response.
 */
public final class OneTimeBankPaymentParser extends FunctionReferenceImpl implements Function1 {
    public OneTimeBankPaymentParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "getOneTimeDirectBankPaymentResponse", "getOneTimeDirectBankPaymentResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String responseString = (String) p1;
        try {
            JSONObject responseJSON = new JSONObject(responseString);
            TransactionResult transactionResult = new TransactionResult();
            // the payment amount is read but not kept
            StringHelpersKt.parseDoubleOrDefault(
                    responseJSON.optString("paymentAmount", ""),
                    0.0,
                    1
            );

            // Success is set as soon as the body parses; no status field in the body is consulted.
            transactionResult.successful = true;

            // The receipt lives one level down; when that object is missing, null is passed to
            // trimmedOrEmpty instead of a string.
            JSONObject checkPaymentCreateResponse = responseJSON.optJSONObject("checkPaymentCreateResponse");
            String receiptNumber = checkPaymentCreateResponse != null
                    ? checkPaymentCreateResponse.optString("receiptNumber", "")
                    : null;
            transactionResult.txRefNum = StringHelpersKt.trimmedOrEmpty(receiptNumber);
            return new Result.Success<>(transactionResult);
        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
