package app.payment;

import account.session.StringHelpersKt;
import app.json.JsonArray;
import app.json.JsonObject;

public final class AccountProfile {
    /**
     * Missing keys read as empty strings after trimming. A missing accounts array or supplyAddress
     * object is replaced by an empty one, so those reads never hit null.
     */
    public static final AccountProfile fromJson(JsonObject jsonObject) {
        AccountProfile profile = new AccountProfile();
        StringHelpersKt.trimmedOrEmpty(jsonObject.optString("customerId", ""));
        StringHelpersKt.trimmedOrEmpty(jsonObject.optString("paymentPlan", ""));

        Object accountJson = jsonObject.optJsonArray("accounts");
        if (accountJson == null) {
            accountJson = new JsonArray();
        }

        // Only the first entry of accounts is looked at. An empty array falls back to an empty
        // object.
        JsonObject firstAccount = (((JsonArray) accountJson).length() > 0) ? ((JsonArray) accountJson).getJsonObject(0) : new JsonObject();

        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("accountNumber", ""));
        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("accountType", ""));
        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("supplyPointIdentifier", ""));
        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("consumption", ""));
        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("annualConsumption", ""));
        StringHelpersKt.trimmedOrEmpty(firstAccount.optString("annualBillingAmount", ""));

        StringHelpersKt.trimmedOrEmpty(jsonObject.optString("addressLine1", ""));

        JsonObject supplyAddressJson = jsonObject.optJsonObject("supplyAddress");
        if (supplyAddressJson == null) {
            supplyAddressJson = new JsonObject();
        }

        StringHelpersKt.trimmedOrEmpty(supplyAddressJson.optString("addressLine1", ""));
        StringHelpersKt.trimmedOrEmpty(supplyAddressJson.optString("suburb", ""));
        StringHelpersKt.trimmedOrEmpty(supplyAddressJson.optString("state", ""));
        StringHelpersKt.trimmedOrEmpty(supplyAddressJson.optString("postcode", ""));

        return profile;
    }
}
