/*
 * Parses a bills response into two lists: bill items from "bills" and payment holders from
 * "accountTransactions", each holder wrapping a Payment built from that transaction's
 * customerPayment object. Missing arrays become empty arrays, so both lists are non-null after
 * fromJson.
 */
package app.payment;

import app.billing2.Payment;
import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;

/**
 * Both lists start empty, so a response object never hands out null lists.
 */
public final class BillsResponse {
    public ArrayList<BillItem> bills = new ArrayList<>(0);
    public ArrayList<DataHolder> paymentItems = new ArrayList<>(0);

    /**
     * jsonObject must not be null.
     */
    public static final BillsResponse fromJson(JSONObject jsonObject) {
        BillsResponse response = new BillsResponse();
        Object billsArray = jsonObject.optJSONArray("bills");
        if (billsArray == null) {
            billsArray = new JSONArray();
        }

        // Parse "bills" array
        ArrayList<BillItem> bills = new ArrayList<>(((JSONArray) billsArray).length());
        int billCount = ((JSONArray) billsArray).length();
        for (int i = 0; i < billCount; i++) {
            JSONObject billJson = ((JSONArray) billsArray).getJSONObject(i);
            if (billJson != null) {
                BillItem bill = new BillItem();
                bill.json = billJson;
                bill.billId = billJson.optString("billId", "");
                // A missing or non-numeric billAmount gives NaN, so test it with Double.isNaN
                // rather than comparing with zero.
                bill.amount = billJson.optDouble("billAmount", Double.NaN);
                bill.statementDate = billJson.optString("billStatementDate", "");
                bill.dueDate = billJson.optString("billDueDate", "");
                billJson.optString("billPaidStatus", "");
                // The index from the JSON is overwritten by the loop position, and that value is
                // written back into the same object that bill.json holds, which mutates the
                // caller's JSON. For example, the third bill with "index": 7 ends with index 2 on
                // both the item and its json.
                bill.index = billJson.optInt("index", -1);
                billJson.put("index", bill.index);
                bill.index = i;
                billJson.put("index", i);
                bills.add(bill);
            }
        }
        response.bills = bills;

        // Parse "accountTransactions" array
        billsArray = jsonObject.optJSONArray("accountTransactions");
        if (billsArray == null) {
            billsArray = new JSONArray();
        }
        ArrayList<DataHolder> transactions = new ArrayList<>(((JSONArray) billsArray).length());
        billCount = ((JSONArray) billsArray).length();
        for (int i = 0; i < billCount; i++) {
            JSONObject transJson = ((JSONArray) billsArray).getJSONObject(i);
            if (transJson != null) {
                DataHolder transaction = new DataHolder();
                // The empty-object fallback ensures Payment.fromMap always receives an object.
                JSONObject customerPaymentJson = transJson.optJSONObject("customerPayment");
                if (customerPaymentJson == null) {
                    customerPaymentJson = new JSONObject();
                }
                Payment payment = Payment.fromMap(customerPaymentJson);
                transaction.payment = payment;
                transactions.add(transaction);
            }
        }
        response.paymentItems = transactions;
        return response;
    }
}
