/*
 * Wraps the cancel-payment-plan body as a one-argument function object that PaymentResponseParser
 * hands to its result-data pipeline. invoke parses the JSON, reads "Status" as text and returns a
 * Result whose payload or error text is the "Message" field.
 */
package app.billing.api;

import org.json.JSONObject;

import account.session.StringHelpersKt;

import common.CommonParser;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

/**
 * Parses cancel payment plan response.
 */
public final class CancelPaymentPlanParser extends FunctionReferenceImpl implements Function1 {
    /**
     * The super call records arity 1, the receiving parser, its owner class and the referenced
     * method name and signature.
     */
    public CancelPaymentPlanParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseCancelPaymentPlanDetails", "parseCancelPaymentPlanDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            String status = jsonResponse.optString("Status", "");
            int intStatus = StringHelpersKt.toInt(status, 0);

            // Only status 1 counts as success; a missing "Status" yields "", which is converted
            // with fallback 0 and lands in the error branch.
            if (intStatus == 1) {
                String message = jsonResponse.optString("Message", "");
                return new Result.Success<>(message);
            } else {
                String errorMessage = jsonResponse.optString("Message", "");
                return new Result.Error(errorMessage, "");
            }
        } catch (Exception e) {
            // Malformed JSON or any other exception goes to CommonParser.parseException along with
            // the generic service-unavailable text.
            return CommonParser.parseException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
    }
}
