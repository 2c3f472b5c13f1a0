/*
 * Maps payment-plan responses into an ItemCollection whose items are PaymentPlanData built from
 * "Data.paymentPlans". PaymentResponseParser uses it for saving, listing, re-pointing and schedule
 * generation, so all those tags share this shape. The textual "Status" selects the branch: 1 gives
 * the parsed list, 2 an empty list, anything else an error with "Message".
 */
package app.billing.api;

import org.json.JSONArray;

import org.json.JSONObject;

import java.util.ArrayList;

import account.session.StringHelpersKt;

import common.CommonParser;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import app.payment.PaymentPlanData;

import app.payment.ItemCollection;

/**
 * Parses the payment plan list; status 2 yields an empty list.
 */
public final class PaymentPlanListParser extends FunctionReferenceImpl implements Function1 {
    public PaymentPlanListParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parsePaymentPlanDetails", "parsePaymentPlanDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        // Created before the try so both success branches fill the same object.
        ItemCollection itemCollection = new ItemCollection();
        try {
            JSONObject jsonResponse = new JSONObject(response);
            String status = jsonResponse.optString("Status", "");
            int intStatus = StringHelpersKt.toInt(status, 0);

            switch (intStatus) {
                case 1:
                    // Missing "Data" or "paymentPlans" is replaced by empty JSON, so a status-1
                    // body without them still succeeds with zero items.
                    JSONObject responseData = jsonResponse.optJSONObject("Data");
                    if (responseData == null) {
                        responseData = new JSONObject();
                    }
                    JSONArray paymentPlans = responseData.optJSONArray("paymentPlans");
                    if (paymentPlans == null) {
                        paymentPlans = new JSONArray();
                    }
                    int count = paymentPlans.length();
                    // The list is presized to the array length and keeps the array order.
                    ArrayList<PaymentPlanData> paymentPlanDataList = new ArrayList<>(count);
                    for (int i = 0; i < count; i++) {
                        JSONObject paymentPlanItem = paymentPlans.optJSONObject(i);
                        paymentPlanDataList.add(PaymentPlanData.parse(paymentPlanItem));
                    }
                    // selectedIndex carries the status code, 1 here and 2 below, so the two
                    // success cases stay distinguishable on the returned collection.
                    itemCollection.selectedIndex = intStatus;
                    itemCollection.items = paymentPlanDataList;
                    return new Result.Success<>(itemCollection);

                case 2:
                    ArrayList<PaymentPlanData> emptyList = new ArrayList<>();
                    itemCollection.selectedIndex = intStatus;
                    itemCollection.items = emptyList;
                    return new Result.Success<>(itemCollection);

                default:
                    // Status 0 from a missing "Status" also ends here.
                    String errorMessage = jsonResponse.optString("Message", "");
                    return new Result.Error(errorMessage, "");
            }
        } catch (Exception e) {
            // Malformed JSON and other exceptions go to CommonParser.parseException with the
            // generic service-unavailable text.
            return CommonParser.parseException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
    }
}
