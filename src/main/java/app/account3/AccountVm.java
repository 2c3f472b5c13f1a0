/*
 * Reads account fields and a nested mailing-address object from JSON through optional getters with
 * defaults, then returns a newly created AccountVm. The address reads form a chain in which each
 * helper's string result becomes the first argument of the next call.
 */
package app.account3;

import app.address.ChooserUtils;
import org.json.JSONObject;
import common.Strings;

public final class AccountVm {

    public static final AccountVm fromJson(JSONObject jsonObject) {

        AccountVm vm = new AccountVm();

        Strings.optStringThenNext(jsonObject, "accountNumber", "", "jsonObject.optString(\"accountNumber\")", "accountId", "");

        jsonObject.optInt("paperlessFlag", 0);

        jsonObject.optString("paperlessStatusDate", "");

        jsonObject.optInt("accountType", -1);

        jsonObject.optInt("status", -1);
        jsonObject.optString("accountClosedDate", "");

        JSONObject accountAddressJson = jsonObject.optJSONObject("mailingAddressVm");
        // A missing or non-object mailingAddressVm is replaced by an empty JSONObject, so the
        // address reads below get their defaults instead of a null receiver.
        if (accountAddressJson == null) {
            accountAddressJson = new JSONObject();
        }

        String address1 = Strings.optStringThenNext(accountAddressJson, "addressType", "", "innerJsonObject.optString(\"addressType\")", "address1", "");

        // Takes the result of the address1 call as input, so these chained calls must stay in this
        // order.
        String address3 = ChooserUtils.checkThenOptStrings(address1, "innerJsonObject.optString(\"address1\", \"\")", accountAddressJson, "address2", "", "innerJsonObject.optString(\"address2\", \"\")", "address3", "");

        String state = ChooserUtils.checkThenOptStrings(address3, "innerJsonObject.optString(\"address3\", \"\")", accountAddressJson, "city", "", "innerJsonObject.optString(\"city\")", "state", "");

        ChooserUtils.checkThenOptStrings(state, "innerJsonObject.optString(\"state\")", accountAddressJson, "country", "", "innerJsonObject.optString(\"country\")", "postalCode", "");

        accountAddressJson.optString("nickName", "");

        return vm;
    }
}
