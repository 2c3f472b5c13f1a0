/*
 * Turns a payment response JSON object into a confirmation number plus two lists of
 * ServiceConfirmation, one for started services and one for stopped ones. Scalar keys go through
 * optString and trimmedOrEmpty. Each list is filled by handing its JSON array to
 * ServiceConfirmation.parseList and appending the result.
 */
package app.account.model2;

import account.session.StringHelpersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PaymentConfirmation {

    public String paymentConfirmationNumber = "";

    /**
     * Both lists start empty and parse only appends to them, so a parsed object holds exactly the
     * entries converted from its two JSON arrays.
     */
    public List<ServiceConfirmation> startServicesConfirmations = new ArrayList();

    public List<ServiceConfirmation> stopServicesConfirmations = new ArrayList();

    public static final PaymentConfirmation parse(JSONObject jsonObject) {
        PaymentConfirmation paymentConfirmation = new PaymentConfirmation();

        String paymentConfirmationNumber = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("paymentConfirmationNumber", ""));
        Intrinsics.checkNotNullParameter(paymentConfirmationNumber, "<set-?>");
        paymentConfirmation.paymentConfirmationNumber = paymentConfirmationNumber;

        // These values are read and checked but not kept.
        String accountNumber = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("accountNumber", ""));
        Intrinsics.checkNotNullParameter(accountNumber, "<set-?>");
        String errorMessage = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("errorMessage", ""));
        Intrinsics.checkNotNullParameter(errorMessage, "<set-?>");
        String returnCode = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("returnCode", ""));
        Intrinsics.checkNotNullParameter(returnCode, "<set-?>");

        List<ServiceConfirmation> startList = paymentConfirmation.startServicesConfirmations;
        // The JSON key is singular while the field is plural. optJSONArray returns null when the
        // key is missing or holds something other than an array. The empty array put in its place
        // makes parseList return an empty list instead of failing.
        JSONArray startJsonArray = jsonObject.optJSONArray("startServicesConfirmation");
        if (startJsonArray == null) {
            startJsonArray = new JSONArray();
        }
        startList.addAll(ServiceConfirmation.parseList(startJsonArray));

        List<ServiceConfirmation> stopList = paymentConfirmation.stopServicesConfirmations;
        // Uses the same empty-array fallback as the start list, so a response without stop entries
        // leaves stopServicesConfirmations empty.
        JSONArray stopJsonArray = jsonObject.optJSONArray("stopServicesConfirmation");
        if (stopJsonArray == null) {
            stopJsonArray = new JSONArray();
        }
        stopList.addAll(ServiceConfirmation.parseList(stopJsonArray));

        return paymentConfirmation;
    }
}
