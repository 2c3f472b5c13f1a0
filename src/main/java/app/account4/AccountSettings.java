/*
 * Holds one service account of a profile, built either from a JSON object by the creator's
 * fromJson or from a Parcel by createFromParcel. writeToParcel writes nineteen strings and then
 * one byte, and createFromParcel reads them back in that same order, so adding, removing or
 * reordering a field means changing both methods together. After unparcelling no string field is
 * null, because readString turns a null into "". isDefault is the one non-string field and travels
 * as a single byte.
 */
package app.account4;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One service account of the profile (an entry of "ListAccountPorfile"): its numbers, customer,
 * address, status and bill delivery. Parcelled by position; every string starts as "".
 */
public final class AccountSettings implements Parcelable {
    /**
     * Android finds this field by its name, CREATOR, when it rebuilds an AccountSettings from a
     * Parcel, so the field must stay public, static and named exactly this.
     */
    public static final AccountSettingsCreator CREATOR = new AccountSettingsCreator();
    public String userId = "";
    public String accountNumber = "";
    public String utilityAccountNumber = "";
    public String customerNumber = "";
    public String customerName = "";
    public String cuid = "";
    public String utilityType = "";
    public String address = "";
    public String currentAddress = "";
    public String status = "";
    public String statusDate = "";
    public String concessionStatus = "";
    public String billDeliveryMethod = "";
    public String email = "";
    public String emailAddress = "";
    public String serviceAccountNumber = "";
    public String serviceNumber = "";
    public String title = "";
    public String fieldValue = "";
    /**
     * Sent in the parcel as one byte, 1 for true and 0 for false. From JSON it is set only by the
     * IsDefault parsing in fromJson.
     */
    public boolean isDefault;

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor or another object that needs
        // special marshalling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order must match createFromParcel: the strings, then the default flag.
        parcel.writeString(this.userId);
        parcel.writeString(this.accountNumber);
        parcel.writeString(this.utilityAccountNumber);
        parcel.writeString(this.customerNumber);
        parcel.writeString(this.customerName);
        parcel.writeString(this.cuid);
        parcel.writeString(this.utilityType);
        parcel.writeString(this.address);
        parcel.writeString(this.currentAddress);
        parcel.writeString(this.status);
        parcel.writeString(this.statusDate);
        parcel.writeString(this.concessionStatus);
        parcel.writeString(this.billDeliveryMethod);
        parcel.writeString(this.email);
        parcel.writeString(this.emailAddress);
        parcel.writeString(this.serviceAccountNumber);
        parcel.writeString(this.serviceNumber);
        parcel.writeString(this.title);
        parcel.writeString(this.fieldValue);
        parcel.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    public static final class AccountSettingsCreator implements Parcelable.Creator<AccountSettings> {
        public AccountSettingsCreator() {
        }

        @Override
        public AccountSettings createFromParcel(Parcel parcel) {
            AccountSettings settings = new AccountSettings();
            settings.userId = readString(parcel);
            settings.accountNumber = readString(parcel);
            settings.utilityAccountNumber = readString(parcel);
            settings.customerNumber = readString(parcel);
            settings.customerName = readString(parcel);
            settings.cuid = readString(parcel);
            settings.utilityType = readString(parcel);
            settings.address = readString(parcel);
            settings.currentAddress = readString(parcel);
            settings.status = readString(parcel);
            settings.statusDate = readString(parcel);
            settings.concessionStatus = readString(parcel);
            settings.billDeliveryMethod = readString(parcel);
            settings.email = readString(parcel);
            settings.emailAddress = readString(parcel);
            settings.serviceAccountNumber = readString(parcel);
            settings.serviceNumber = readString(parcel);
            settings.title = readString(parcel);
            settings.fieldValue = readString(parcel);
            // Any nonzero byte reads back as true, although writeToParcel only ever writes 1 or 0.
            settings.isDefault = parcel.readByte() != (byte) 0;
            return settings;
        }

        @Override
        public AccountSettings[] newArray(int size) {
            // The array comes back filled with nulls; the Parcel reader fills in each slot itself.
            return new AccountSettings[size];
        }

        // A null string read back becomes "", so no string field is null after unparcelling.
        private static String readString(Parcel parcel) {
            String value = parcel.readString();
            return value != null ? value : "";
        }

        /**
         * Absent keys keep the defaults. IsDefault is true for true, "true" or "1".
         */
        public final AccountSettings fromJson(JSONObject jsonObject) {
            // fromJson is an instance method of the creator, so callers reach it through
            // AccountSettings.CREATOR. It does not use the parcel at all.
            AccountSettings settings = new AccountSettings();
            settings.userId = jsonObject.optString("UserID", "");
            settings.accountNumber = jsonObject.optString("AccountNumber", "");
            settings.utilityAccountNumber = jsonObject.optString("UtilityAccountNumber", "");
            // Several JSON keys differ from the field names: CustomerNo fills customerNumber, and
            // further down EmailID fills email, BillDeliveryEmailID fills emailAddress, PlanName
            // fills title and BillDeliveryValue fills fieldValue.
            settings.customerNumber = jsonObject.optString("CustomerNo", "");
            settings.customerName = jsonObject.optString("CustomerName", "");
            settings.cuid = jsonObject.optString("CUID", "");
            settings.utilityType = jsonObject.optString("UtilityType", "");
            settings.address = jsonObject.optString("Address", "");
            settings.currentAddress = jsonObject.optString("CurrentAddress", "");
            settings.status = jsonObject.optString("Status", "");
            settings.statusDate = jsonObject.optString("StatusDate", "");
            settings.concessionStatus = jsonObject.optString("ConcessionStatus", "");
            settings.billDeliveryMethod = jsonObject.optString("BillDeliveryMethod", "");
            settings.email = jsonObject.optString("EmailID", "");
            settings.emailAddress = jsonObject.optString("BillDeliveryEmailID", "");
            settings.serviceAccountNumber = jsonObject.optString("ServiceAccountNumber", "");
            settings.serviceNumber = jsonObject.optString("ServiceNumber", "");
            settings.title = jsonObject.optString("PlanName", "");
            settings.fieldValue = jsonObject.optString("BillDeliveryValue", "");
            String isDefault = jsonObject.optString("IsDefault", "");
            // Only "true" in any letter case or the exact string "1" gives true. For example
            // "TRUE" gives true, while "yes", "0", "01" and an absent key (read as "") all give
            // false.
            settings.isDefault = isDefault.equalsIgnoreCase("true") || isDefault.equals("1");
            return settings;
        }
    }
}
