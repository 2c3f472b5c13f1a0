/*
 * Turns a JSON auto-pay enrollment response into an AutoPayEnrollment. It uses org.json's opt
 * getters, so a missing or mistyped key yields "" or 0 instead of throwing. The frequencyOptions
 * array is mapped entry by entry into PaymentResult objects, and the other top-level keys are
 * copied as strings into fields.
 */
package app.payment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class AutoPayEnrollment {
    public String accountId = "";
    /**
     * fromJson replaces this with a list sized to the JSON array; a new instance starts with an
     * empty list rather than null.
     */
    public ArrayList<PaymentResult> frequencyOptions = new ArrayList<>(0);
    public String initialPaymentAmount = "";
    public String initialPaymentDueDate = "";
    public String planId = "";

    public static final AutoPayEnrollment fromJson(JSONObject jsonObject) {
        AutoPayEnrollment autoPayEnrollment = new AutoPayEnrollment();
        String optString = jsonObject.optString("accountId", "");
        autoPayEnrollment.accountId = optString;
        // the enrollment type is read but not used
        jsonObject.optString("enrollmentType", "");
        JSONArray optJsonArray = jsonObject.optJSONArray("frequencyOptions");
        // A missing or non-array frequencyOptions becomes an empty array, so the loop runs zero
        // times and the result is an empty list.
        if (optJsonArray == null) {
            optJsonArray = new JSONArray();
        }
        ArrayList<PaymentResult> arrayList = new ArrayList<>(optJsonArray.length());
        int length = optJsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject optJsonObject = optJsonArray.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (optJsonObject != null) {
                PaymentResult paymentResult = new PaymentResult();
                // Each option reuses PaymentResult: termPeriodMonths goes into code,
                // totalAgreementAmount into message and paymentAmount into reference; for example
                // {"termPeriodMonths":12} gives code 12, with message and reference "".
                paymentResult.code = optJsonObject.optInt("termPeriodMonths", 0);
                String optString3 = optJsonObject.optString("totalAgreementAmount", "");
                paymentResult.message = optString3;
                String optString4 = optJsonObject.optString("paymentAmount", "");
                paymentResult.reference = optString4;
                arrayList.add(paymentResult);
            }
        }
        autoPayEnrollment.frequencyOptions = arrayList;
        String optString5 = jsonObject.optString("initialPaymentAmount", "");
        autoPayEnrollment.initialPaymentAmount = optString5;
        String optString6 = jsonObject.optString("initialPaymentDueDate", "");
        autoPayEnrollment.initialPaymentDueDate = optString6;
        String optString7 = jsonObject.optString("initialPaymentDueDate", "");
        autoPayEnrollment.initialPaymentDueDate = optString7;
        // the next payment date is read but not used
        jsonObject.optString("nextPaymentDate", "");
        String optString10 = jsonObject.optString("planId", "");
        autoPayEnrollment.planId = optString10;
        return autoPayEnrollment;
    }
}
