/*
 * Parses a bill-details response into three popup lists: discount, recurring-charge and usage
 * entries. Each list is built the same way: fetch the array (an empty one if missing), size the
 * ArrayList to its length, then for each element run the Strings/ChooserUtils helper chain over
 * its keys and append a new entry object. Each list gets one entry per array element, in array
 * order.
 */
package app.payment;

import app.address.ChooserUtils;
import app.billing.DiscountDetail;
import app.helper.AppHelper;
import org.json.JSONArray;
import org.json.JSONObject;
import common.Strings;
import viewfinder.ViewFinder;
import java.util.ArrayList;

public final class BillDetailsResponse {
    /**
     * All three lists are null until fromJson assigns them.
     */
    public ArrayList<DiscountDetail> popupDiscountDetailsData;
    public ArrayList<AppHelper> popupRecurringDetailsData;
    public ArrayList<ViewFinder> popupUsageDetailsData;

    /**
     * jsonObject must not be null. getJSONObject throws JSONException when an element is not an
     * object, so one malformed element aborts the whole parse.
     */
    public static final BillDetailsResponse fromJson(JSONObject jsonObject) {
        BillDetailsResponse response = new BillDetailsResponse();
        JSONArray discountsArray = jsonObject.optJSONArray("listBillDiscountDetails");
        if (discountsArray == null) {
            discountsArray = new JSONArray();
        }
        response.popupDiscountDetailsData = new ArrayList<>(discountsArray.length());
        int len = discountsArray.length();
        // The length is read once, and len is reused for each of the three arrays.
        for (int i = 0; i < len; i++) {
            JSONObject discountJson = discountsArray.getJSONObject(i);
            if (discountJson == null) {
                discountJson = new JSONObject();
            }
            DiscountDetail discount = new DiscountDetail();
            // getStringFieldPair receives the recid and Type keys, and its result is passed into
            // checkThenOptStrings together with the same object and the AppliesTo and Description
            // keys; what those calls produce is decided inside the helpers.
            ChooserUtils.checkThenOptStrings(Strings.getStringFieldPair(discountJson, "recid", "", "innerJsonObject.optString(\"recid\")", "Type", ""),
                    "innerJsonObject.optString(\"Type\")", discountJson, "AppliesTo", "",
                    "innerJsonObject.optString(\"AppliesTo\")", "Description", "");
            discountJson.optString("Amount", "");
            response.popupDiscountDetailsData.add(discount);
        }

        // Recurring entries follow the same pattern with the keys recid, Description, Period, Rate
        // and Charge, stored as AppHelper objects.
        JSONArray recurringsArray = jsonObject.optJSONArray("listBillRecurringDetails");
        if (recurringsArray == null) {
            recurringsArray = new JSONArray();
        }
        response.popupRecurringDetailsData = new ArrayList<>(recurringsArray.length());
        len = recurringsArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject recurringJson = recurringsArray.getJSONObject(i);
            if (recurringJson == null) {
                recurringJson = new JSONObject();
            }
            AppHelper recurring = new AppHelper();
            ChooserUtils.checkThenOptStrings(Strings.getStringFieldPair(recurringJson, "recid", "", "innerJsonObject.optString(\"recid\")", "Description", ""),
                    "innerJsonObject.optString(\"Description\")", recurringJson, "Period", "",
                    "innerJsonObject.optString(\"Period\")", "Rate", "");
            recurringJson.optString("Charge", "");
            response.popupRecurringDetailsData.add(recurring);
        }

        // The usage array key is "listBillUsageDetail", and lookups are case- and spelling-exact.
        JSONArray usagesArray = jsonObject.optJSONArray("listBillUsageDetail");
        if (usagesArray == null) {
            usagesArray = new JSONArray();
        }
        response.popupUsageDetailsData = new ArrayList<>(usagesArray.length());
        len = usagesArray.length();
        for (int i = 0; i < len; i++) {
            JSONObject usageJson = usagesArray.getJSONObject(i);
            if (usageJson == null) {
                usageJson = new JSONObject();
            }
            ViewFinder usage = new ViewFinder();
            // Usage rows have six keys, so two checkThenOptStrings calls are nested: the inner one
            // takes Description and Seq, and the outer one takes Consumption and Rate.
            ChooserUtils.checkThenOptStrings(ChooserUtils.checkThenOptStrings(Strings.getStringFieldPair(usageJson, "recid", "", "innerJsonObject.optString(\"recid\")", "Tarrif", ""),
                    "innerJsonObject.optString(\"Tarrif\")", usageJson, "Description", "",
                    "innerJsonObject.optString(\"Description\")", "Seq", ""), "innerJsonObject.optString(\"Seq\")", usageJson,
                    "Consumption", "", "innerJsonObject.optString(\"Consumption\")", "Rate", "");
            usageJson.optString("Charge", "");
            response.popupUsageDetailsData.add(usage);
        }

        return response;
    }
}
