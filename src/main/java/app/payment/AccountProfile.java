/*
 * Reads a customer profile JSON: customer id, payment plan, the first entry of the accounts array,
 * a top-level address line and the nested supply address. Each missing array or object is replaced
 * with an empty one before it is read.
 */
package app.payment;

import account.session.StringHelpersKt;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountProfile {
    /**
     * jsonObject must not be null, because optString is called on it directly.
     */
    public static final AccountProfile fromJson(JSONObject jsonObject) {
        AccountProfile profile = new AccountProfile();
        StringHelpersKt.trimmedOrEmpty(jsonObject.optString("customerId", ""));
        StringHelpersKt.trimmedOrEmpty(jsonObject.optString("paymentPlan", ""));

        // optJSONArray returns null for a missing or non-array value; the empty array swapped in
        // has length 0.
        Object accountJson = jsonObject.optJSONArray("accounts");
        if (accountJson == null) {
            accountJson = new JSONArray();
        }

        // Only index 0 is used. A three-element array yields its first object, and an empty array
        // yields a new empty object whose reads return "". getJSONObject throws JSONException if
        // the first element is not an object.
        JSONObject firstAccount = (((JSONArray) accountJson).length() > 0) ? ((JSONArray) accountJson).getJSONObject(0) : new JSONObject();

        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("accountNumber", ""));
        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("accountType", ""));
        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("supplyPointIdentifier", ""));
        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("consumption", ""));
        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("annualConsumption", ""));
        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("annualBillingAmount", ""));

        // This top-level addressLine1 is a separate key from supplyAddress.addressLine1, which is
        // read below.
        StringHelpersKt.trimmedOrEmpty(jsonObject.optString("addressLine1", ""));

        JSONObject supplyAddressJson = jsonObject.optJSONObject("supplyAddress");
        if (supplyAddressJson == null) {
            supplyAddressJson = new JSONObject();
        }

        StringHelpersKt.trimmedOrEmpty(supplyAddressJson.optString("addressLine1", ""));
        StringHelpersKt.trimmedOrEmpty(supplyAddressJson.optString("suburb", ""));
        StringHelpersKt.trimmedOrEmpty(supplyAddressJson.optString("state", ""));
        StringHelpersKt.trimmedOrEmpty(supplyAddressJson.optString("postcode", ""));

        return profile;
    }
}
