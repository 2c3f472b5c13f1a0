/*
 * Builds a BillingDataRecord from one billing JSON row and stores its base date string.
 */
package app.payment;

import org.json.JSONObject;

public final class BillingDataRecord {
    public String billingDataBaseDate = "";

    /**
     * jsonObject must not be null. optString returns "" for a missing BillingDataBaseDate and
     * turns numbers into text, so the field is never null; for example, 20240 becomes "20240".
     */
    public static final BillingDataRecord fromJson(JSONObject jsonObject) {
        BillingDataRecord record = new BillingDataRecord();
        jsonObject.optString("AccountNumber", "");
        jsonObject.optString("DisplayBillAmountThisPeriod", "");
        jsonObject.optString("DocType", "");
        String billingDate = jsonObject.optString("BillingDataBaseDate", "");
        record.billingDataBaseDate = billingDate;
        jsonObject.optString("BillingDate", "");
        jsonObject.optString("BillAmountThisPeriod", "");
        jsonObject.optString("TransactionAmountVal", "");
        jsonObject.optString("PowerAmountVal", "");
        jsonObject.optString("TransactionDataBaseDate", "");
        jsonObject.optString("TransactionDate", "");
        jsonObject.optString("TransactionAmount", "");
        jsonObject.optString("TransactionStatus", "");
        jsonObject.optString("PowerAmount", "");
        return record;
    }
}
