/*
 * Turns a JSON array into a CredentialList holding one Credentials per array element, in array
 * order. For each element, the credential's single string value comes from a nested chain of
 * helper calls. Those calls are handed the element's JSON object along with key names such as
 * AccountNumber, LoginID, LoginToken, TokenDate, LoginName, LoginPassword and DeviceID.
 */
package app.account;

import app.address.ChooserUtils;
import app.mediapicker.CommonHelpers;

import common.Strings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CredentialList {

    /**
     * Public and mutable; fromJsonArray appends to it directly, and an empty input array leaves it
     * empty.
     */
    public List<Credentials> items = new ArrayList<>();

    public static final CredentialList fromJsonArray(JSONArray jsonArray) {
        CredentialList loginCredentialsList = new CredentialList();
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            List<Credentials> items = loginCredentialsList.items;
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            // optJSONObject gives null for an element that is not an object, and this check then
            // throws, so one bad element aborts the whole parse and no partial list is returned.
            Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(i)");
            Credentials loginCredentials = new Credentials();

            // The innermost checkedOptString call runs first and each formatDescriptor result
            // feeds the next, so resolveValidated receives the fully combined result that becomes
            // the value.
            loginCredentials.value = CommonHelpers.resolveValidated(ChooserUtils.formatDescriptor(ChooserUtils.formatDescriptor(Strings.checkedOptString(jsonObject, "AccountNumber", "", "jsonObject.optString(\"AccountNumber\")", "LoginID", ""), "jsonObject.optString(\"LoginID\")", jsonObject, "LoginToken", "", "jsonObject.optString(\"LoginToken\")", "TokenDate", ""), "jsonObject.optString(\"TokenDate\")", jsonObject, "LoginName", "", "jsonObject.optString(\"LoginName\")", "LoginPassword", ""), "jsonObject.optString(\"LoginPassword\")", jsonObject, "DeviceID", "", "jsonObject.optString(\"DeviceID\")");
            Intrinsics.checkNotNullExpressionValue(Strings.checkedOptString(jsonObject, "ExpiryDate", "", "jsonObject.optString(\"ExpiryDate\")", "CreatedDate", ""), "jsonObject.optString(\"CreatedDate\")");
            Intrinsics.checkNotNullExpressionValue(jsonObject.optString("DeviceName", ""), "jsonObject.optString(\"DeviceName\")");

            items.add(loginCredentials);
        }
        return loginCredentialsList;
    }
}
