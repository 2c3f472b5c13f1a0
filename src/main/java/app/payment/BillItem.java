/*
 * One bill entry filled by BillsResponse.fromJson; json keeps its source object.
 */
package app.payment;

import org.json.JSONObject;

public final class BillItem {
    public int index;
    public String billId = "";
    public String statementDate = "";
    public String dueDate = "";
    public double amount;
    public JSONObject json = new JSONObject();

}
