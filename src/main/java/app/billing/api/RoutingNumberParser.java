/*
 * Checks a routing number lookup: the nested "bank-info-response" object must report a
 * "validation-status" of PASSED, and then BankAccount.CREATOR.parseBankAccount builds the account
 * from that same object. A missing object or any other status yields the fixed routing-number
 * message, and a parse failure the generic service-unavailable error.
 */
package app.billing.api;

import app.text.StringUtils;

import org.json.JSONObject;

import account.session.StringHelpersKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import app.payment2.BankAccount;

/**
 * Parses routing number validation response.
 */
public final class RoutingNumberParser extends FunctionReferenceImpl implements Function1 {
    public RoutingNumberParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "getRoutingNumber", "getRoutingNumber(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            JSONObject responseJSON = new JSONObject(response);
            JSONObject bankInfoResponse = responseJSON.optJSONObject("bank-info-response");

            if (bankInfoResponse != null) {
                String validationStatus = StringHelpersKt.trimmedOrEmpty(bankInfoResponse.optString("validation-status", ""));
                // The comparison ignores case and runs on the trimmed value, so " passed " is
                // accepted.
                if (StringUtils.equalsIgnoreCase(validationStatus, "PASSED", true)) {
                    BankAccount bankAcc = BankAccount.CREATOR.parseBankAccount(bankInfoResponse);
                    return new Result.Success<>(bankAcc);
                } else {
                    return new Result.Error("Please confirm the Routing Number entered is correct.", "");
                }
            }

            // Reached when "bank-info-response" is missing or is not an object.
            return new Result.Error("Please confirm the Routing Number entered is correct.", "");

        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
