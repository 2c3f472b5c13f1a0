/*
 * Turns a customer JSON reply into a flat profile of string fields, each starting as an empty
 * string. fromJson reads keys in a fixed order and stores the ones it keeps. Most values pass a
 * not-null check before they are stored, so a null from one of those helpers stops parsing with a
 * NullPointerException. Many values come from optString with an empty default passed through
 * trimmedOrEmpty; the rest come from the resolveChecked and readString helpers.
 */
package payment2;

import app.mediapicker.CommonHelpers;

import account.session.StringHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;
import org.json.JSONObject;

public final class CustomerProfile {

    /**
     * Every field defaults to an empty string, so a new profile starts with no null fields.
     */
    public String userId = "";
    public String addressId = "";
    public String accountNumber = "";
    public String zipCode = "";
    public String cityName = "";
    public String stateName = "";
    public String email = "";
    public String mobilePhone = "";
    public String firstName = "";
    public String lastName = "";
    public String overDueStatus = "";
    public String remainingBalance = "";
    public String portalStatus = "";
    public String message = "";
    public String paymentMode = "";

    public static final CustomerProfile fromJson(JSONObject jsonObject) {
        CustomerProfile params = new CustomerProfile();
        // The value kept as userId comes from a resolveChecked call given both the UserID and Name
        // keys, each with an empty default.
        String val = CommonHelpers.resolveChecked(jsonObject, "UserID", "", "<set-?>", "Name", "");
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        params.userId = val;
        val = CommonHelpers.resolveChecked(jsonObject, "AddressId", "", "<set-?>", "Address", "");
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        params.addressId = val;
        // readString results such as this one are stored without the explicit not-null check used
        // on the other paths.
        String customerNumber = Strings.readString(jsonObject, "AccountNumber", "", "<set-?>");
        params.accountNumber = customerNumber;
        // the following values are read but not kept
        String customerType = CommonHelpers.resolveChecked(jsonObject, "TokenValue", "", "<set-?>", "CustomerType", "");
        Intrinsics.checkNotNullParameter(customerType, "<set-?>");
        val = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CustomerTypeDesc", ""));
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        val = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("HomeInfoStatus", ""));
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        val = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("LanguageCode", ""));
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        val = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("UserFont", ""));
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        val = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("DashboardOption", ""));
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        val = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("LoginToken", ""));
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        val = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CityId", ""));
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        // Of the values read into val after the not-kept comment, only this ZipCode value is
        // stored; the earlier ones are overwritten.
        val = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ZipCode", ""));
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        params.zipCode = val;
        String cityName = Strings.readString(jsonObject, "CityName", "", "<set-?>");
        params.cityName = cityName;
        String stateName = Strings.readString(jsonObject, "StateName", "", "<set-?>");
        params.stateName = stateName;
        String emailId = Strings.readString(jsonObject, "EmailID", "", "<set-?>");
        params.email = emailId;
        // Mobile phone is the one field stored through a setter, and that setter applies the same
        // not-null check.
        params.setMobilePhone(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("MobilePhone", "")));
        // firstName is taken from a resolveChecked call given the HomePhone and FirstName keys.
        String firstName = CommonHelpers.resolveChecked(jsonObject, "HomePhone", "", "<set-?>", "FirstName", "");
        Intrinsics.checkNotNullParameter(firstName, "<set-?>");
        params.firstName = firstName;
        val = Strings.readString(jsonObject, "LastName", "", "<set-?>");
        params.lastName = val;
        // The due date is read but not kept.
        String dueDate = CommonHelpers.resolveChecked(jsonObject, "TotalAmountDue", "", "<set-?>", "DueDate", "");
        Intrinsics.checkNotNullParameter(dueDate, "<set-?>");
        // After the due-date read, val is reused for PaymentMode and then OverDueStatus. Each is
        // stored right after its check.
        val = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("PaymentMode", ""));
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        params.paymentMode = val;
        val = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("OverDueStatus", ""));
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        params.overDueStatus = val;
        // remainingBalance and portalStatus each come from resolveChecked over a key pair:
        // OverDueStatusMessage with RemainingBalance, and PortalAccessType with STATUS.
        String remainingBalance = CommonHelpers.resolveChecked(jsonObject, "OverDueStatusMessage", "", "<set-?>", "RemainingBalance", "");
        Intrinsics.checkNotNullParameter(remainingBalance, "<set-?>");
        params.remainingBalance = remainingBalance;
        String portalStatus = CommonHelpers.resolveChecked(jsonObject, "PortalAccessType", "", "<set-?>", "STATUS", "");
        Intrinsics.checkNotNullParameter(portalStatus, "<set-?>");
        params.portalStatus = portalStatus;
        String message = Strings.readString(jsonObject, "Message", "", "<set-?>");
        params.message = message;
        return params;
    }

    /**
     * Rejects null with a NullPointerException, so mobilePhone stays non-null when set through
     * here.
     */
    public final void setMobilePhone(String val) {
        Intrinsics.checkNotNullParameter(val, "<set-?>");
        this.mobilePhone = val;
    }
}
