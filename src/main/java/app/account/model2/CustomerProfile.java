/*
 * Turns a profile JSON object into trimmed name and contact fields plus one AccountInfo per entry
 * of its accounts array. fromJson parses every account first, then copies the profile's trimmed
 * customer number into each one, since the per-account parse does not read a customer number.
 * isValid, hasAnyPremiseId and hasFirstName then answer questions about the parsed state.
 */
package app.account.model2;

import account.session.StringHelpersKt;
import common.Strings;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents a customer profile and its account list.
 */
public final class CustomerProfile {
    public String businessName;
    public String customerNumber;
    public String dateOfBirth;
    public String emailAddress;
    public String firstName;
    public String lastName;
    public String phoneNumber;
    /**
     * Not null after construction or fromJson; every element is a fully built AccountInfo.
     */
    public AccountInfo[] accounts;

    public CustomerProfile() {
        this.businessName = "";
        this.customerNumber = "";
        this.dateOfBirth = "";
        this.emailAddress = "";
        this.firstName = "";
        this.lastName = "";
        this.phoneNumber = "";
        this.accounts = new AccountInfo[0];
    }

    /**
     * Values read with optString are trimmed through trimmedOrEmpty, while dateOfBirth and
     * phoneNumber come through getStringField instead. A missing accounts array leaves a
     * zero-length array, which makes isValid false.
     */
    public static final CustomerProfile fromJson(JSONObject jsonObject) {
        CustomerProfile customerProfile = new CustomerProfile();
        String bizName = jsonObject.optString("businessName", "");
        customerProfile.setBusinessName(StringHelpersKt.trimmedOrEmpty(bizName));
        String custNum = jsonObject.optString("customerNumber", "");
        customerProfile.customerNumber = StringHelpersKt.trimmedOrEmpty(custNum);
        String dob = Strings.getStringField(jsonObject, "dateOfBirth", "", "<set-?>");
        customerProfile.dateOfBirth = dob;
        String email = jsonObject.optString("emailAddress", "");
        customerProfile.setEmailAddress(StringHelpersKt.trimmedOrEmpty(email));
        String first = jsonObject.optString("firstName", "");
        customerProfile.setFirstName(StringHelpersKt.trimmedOrEmpty(first));
        String last = jsonObject.optString("lastName", "");
        customerProfile.setLastName(StringHelpersKt.trimmedOrEmpty(last));
        String phone = Strings.getStringField(jsonObject, "phoneNumber", "", "<set-?>");
        customerProfile.phoneNumber = phone;
        JSONArray jsonArray = jsonObject.optJSONArray("accounts");
        JSONArray accountsJson = jsonArray != null ? jsonArray : new JSONArray();
        AccountInfo[] accounts = new AccountInfo[accountsJson.length()];
        int size = accounts.length;
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject2 = accountsJson.optJSONObject(i);
            // An element that is not a JSON object makes optJSONObject return null and this check
            // throw, aborting the whole parse.
            Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonArray.optJSONObject(index)");
            AccountInfo accountInfo = new AccountInfo();
            String accNum = Strings.getStringField(jsonObject2, "accountNumber", "", "<set-?>");
            accountInfo.accountNumber = accNum;
            String accLdc = Strings.getStringField(jsonObject2, "ldc", "", "<set-?>");
            accountInfo.ldc = accLdc;
            String accPid = Strings.getStringField(jsonObject2, "premiseId", "", "<set-?>");
            accountInfo.premiseId = accPid;

            JSONArray jsonArray2 = jsonObject2.optJSONArray("premiseIds");
            // A missing premiseIds array gives a zero-length String array, never null, which
            // hasAnyPremiseId relies on.
            JSONArray pidsJson = jsonArray2 != null ? jsonArray2 : new JSONArray();
            String[] pids = new String[pidsJson.length()];
            int size2 = pids.length;
            for (int i2 = 0; i2 < size2; i2++) {
                // Each entry is read with optString, so a non-string value arrives as its text
                // form before trimming.
                pids[i2] = StringHelpersKt.trimmedOrEmpty(pidsJson.optString(i2));
            }
            accountInfo.premiseIds = pids;
            accounts[i] = accountInfo;
        }
        // The profile keeps this same array, so the loop below updates the stored accounts
        // directly.
        customerProfile.setAccounts(accounts);

        // Runs after customerNumber was set above; doing it earlier would copy the empty default
        // into every account.
        for (AccountInfo info : accounts) {
            String customerNumber = customerProfile.customerNumber;
            Objects.requireNonNull(info);
            Intrinsics.checkNotNullParameter(customerNumber, "<set-?>");
            info.customerNumber = customerNumber;
        }

        return customerProfile;
    }

    /**
     * Requires both a non-blank customer number and at least one account; a profile with accounts
     * but a blank number is invalid.
     */
    public final boolean isValid() {
        return StringHelpersKt.isNotBlank(customerNumber) && accounts.length != 0;
    }

    /**
     * Sums the lengths of every account's premiseIds array; the single premiseId field is not
     * consulted. Example: two accounts with 0 and 2 ids give 2, so true; accounts whose arrays are
     * all empty give false.
     */
    public final boolean hasAnyPremiseId() {
        AccountInfo[] accountInfoArr = this.accounts;
        int count = 0;
        for (AccountInfo info : accountInfoArr) {
            count += info.premiseIds.length;
        }
        return count > 0 ? true : false;
    }

    public final boolean hasFirstName() {
        return StringHelpersKt.isNotBlank(firstName);
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show through.
     */
    public final void setAccounts(AccountInfo[] accounts) {

        this.accounts = accounts;
    }

    public final void setBusinessName(String businessName) {
        Intrinsics.checkNotNullParameter(businessName, "<set-?>");
        this.businessName = businessName;
    }

    public final void setEmailAddress(String emailAddress) {
        Intrinsics.checkNotNullParameter(emailAddress, "<set-?>");
        this.emailAddress = emailAddress;
    }

    public final void setFirstName(String firstName) {
        Intrinsics.checkNotNullParameter(firstName, "<set-?>");
        this.firstName = firstName;
    }

    public final void setLastName(String lastName) {
        Intrinsics.checkNotNullParameter(lastName, "<set-?>");
        this.lastName = lastName;
    }

}
