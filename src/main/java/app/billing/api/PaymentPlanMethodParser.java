/*
 * Lists the saved payment methods returned for a payment plan: with "Status" 1 it turns each
 * element of "Data.paymentMethods" into PaymentDetails via PaymentDetails.CREATOR.fromJson and
 * returns the plain list; other statuses return an error carrying "Message". Exceptions go to
 * CommonParser.parseException with the generic text.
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

import app.payment2.PaymentDetails;

/**
 * Parses payment plan payment method details.
 * Returns the saved payment methods available for a specific payment plan.
 */
public final class PaymentPlanMethodParser extends FunctionReferenceImpl implements Function1 {
    public PaymentPlanMethodParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parsePaymentPlanPaymentMethodDetails", "parsePaymentPlanPaymentMethodDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            JSONObject jsonResponse = new JSONObject(response);
            String status = jsonResponse.optString("Status", "");
            int intStatus = StringHelpersKt.toInt(status, 0);

            if (intStatus == 1) {
                // Missing "Data" or "paymentMethods" become empty JSON, so a status-1 body without
                // them gives an empty list rather than an error.
                JSONObject responseData1 = jsonResponse.optJSONObject("Data");
                if (responseData1 == null) {
                    responseData1 = new JSONObject();
                }
                JSONObject responseData = responseData1;

                JSONArray paymentMethodsData = responseData.optJSONArray("paymentMethods");
                if (paymentMethodsData == null) {
                    paymentMethodsData = new JSONArray();
                }
                JSONArray paymentMethods = paymentMethodsData;

                int count = paymentMethods.length();
                ArrayList<PaymentDetails> paymentMethodDataList = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    JSONObject paymentPlanItem = paymentMethods.optJSONObject(i);
                    // Non-object elements are replaced with an empty object, so the result has the
                    // same length as the JSON array; an array holding one object and one string
                    // yields two PaymentDetails.
                    if (paymentPlanItem == null) {
                        paymentPlanItem = new JSONObject();
                    }
                    PaymentDetails paymentMethodData = PaymentDetails.CREATOR.fromJson(paymentPlanItem);
                    paymentMethodDataList.add(paymentMethodData);
                }

                // The list is returned directly, not wrapped in an ItemCollection as the plan-list
                // parser does.
                return new Result.Success<>(paymentMethodDataList);
            } else {
                // Any status other than 1, including 0 from a missing "Status", takes this branch.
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
