/*
 * Turns the add-card "content" body into a StatusResult for PaymentResponseParser, which reaches
 * it through parseHttpResponse once both the HTTP and body status codes are 2xx. The integer
 * "status" becomes the result's status, and the trimmed "customerRefNum" and "responseText" fill
 * its message and detail.
 */
package app.billing.api;

import org.json.JSONObject;

import account.session.StringHelpersKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import app.payment2.StatusResult;

/**
 * Parses card addition response.
 */
public final class CardAddedParser extends FunctionReferenceImpl implements Function1 {
    public CardAddedParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseCardAddedData", "parseCardAddedData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            JSONObject responseJSON = new JSONObject(response);
            StatusResult data = new StatusResult();
            data.status = responseJSON.optInt("status", 0);
            // response code and service account number are read but not kept
            StringHelpersKt.trimmedOrEmpty(responseJSON.optString("responseCode", ""));
            StringHelpersKt.trimmedOrEmpty(responseJSON.optString("serviceAccountNumber", ""));
            // The message field holds the customer reference number; the readable response text
            // goes to detail on the next line.
            data.message = StringHelpersKt.trimmedOrEmpty(responseJSON.optString("customerRefNum", ""));
            data.detail = StringHelpersKt.trimmedOrEmpty(responseJSON.optString("responseText", ""));
            return new Result.Success<>(data);
        } catch (Exception e) {
            // A parse failure returns the fixed service-unavailable error directly rather than
            // going through CommonParser.
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
