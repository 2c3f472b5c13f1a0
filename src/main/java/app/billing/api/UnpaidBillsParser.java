/*
 * Maps the unpaid-bills response into an AccountProfile: with "Status" 1 it passes
 * "Data.unpaidBills" to AccountProfile.fromJson, otherwise it returns an error carrying "Message".
 * Exceptions, including malformed JSON, go to CommonParser.parseException with the generic text.
 */
package app.billing.api;

import org.json.JSONObject;

import account.session.StringHelpersKt;

import common.CommonParser;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import app.payment.AccountProfile;

/**
 * Parses unpaid bills details response.
 */
public final class UnpaidBillsParser extends FunctionReferenceImpl implements Function1 {
    public UnpaidBillsParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseUnpaidBillDetailsDetails", "parseUnpaidBillDetailsDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            String status = jsonResponse.optString("Status", "");
            int intStatus = StringHelpersKt.toInt(status, 0);

            if (intStatus == 1) {
                // Missing "Data" or "unpaidBills" are replaced by empty objects, so fromJson
                // always receives a non-null object.
                JSONObject responseData = jsonResponse.optJSONObject("Data");
                if (responseData == null) {
                    responseData = new JSONObject();
                }
                JSONObject unpaidBillDetails = responseData.optJSONObject("unpaidBills");
                if (unpaidBillDetails == null) {
                    unpaidBillDetails = new JSONObject();
                }
                AccountProfile accountProfile = AccountProfile.fromJson(unpaidBillDetails);
                return new Result.Success<>(accountProfile);
            } else {
                // Any status other than 1, including 0 from a missing field, lands here.
                String errorMessage = jsonResponse.optString("Message", "");
                return new Result.Error(errorMessage, "");
            }
        } catch (Exception e) {
            return CommonParser.parseException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
    }
}
