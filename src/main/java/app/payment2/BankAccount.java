/*
 * Holds a bank account's routing number, bank name and address, plus the result of a routing
 * check, and carries them between Android components as a Parcelable. Instances come from
 * parseBankAccount, which reads a JSON response, or from createFromParcel, which reads back what
 * writeToParcel wrote. Each string field starts as "" and is always given a non-null value by both
 * builders. The parcel write and read must list the same eight fields in the same order.
 */
package app.payment2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import prefs.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;
import account.session.StringHelpersKt;

public final class BankAccount implements Parcelable {

    /**
     * Android finds this static field by name to rebuild BankAccount objects from a Parcel; the
     * creator's constructor ignores its argument.
     */
    public static final BankAccountCreator CREATOR = new BankAccountCreator(null);

    /**
     * Only createFromParcel sets accountType; parseBankAccount leaves it at "".
     */
    public String accountType = "";

    public String routingNumber = "";
    public String bankName = "";

    public String state = "";
    public String city = "";

    public String addressLine1 = "";
    public String validationStatus = "";
    public String validationMessage = "";
    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with createFromParcel; swapping two lines on one side would
     * load, for example, the bank name into routingNumber.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(accountType);
        parcel.writeString(routingNumber);
        parcel.writeString(bankName);
        parcel.writeString(state);
        parcel.writeString(city);
        parcel.writeString(addressLine1);
        parcel.writeString(validationStatus);
        parcel.writeString(validationMessage);
    }

    public static final class BankAccountCreator implements Parcelable.Creator<BankAccount> {
        public BankAccountCreator(PreferenceStore preferenceStore) {
        }

        /**
         * Missing keys come back as "" from optString and are passed through trimmedOrEmpty before
         * being stored. validationMessage is set only on a failed check, so a "PASSED" account
         * keeps "".
         */
        public final BankAccount parseBankAccount(JSONObject jsonObject) {
            BankAccount bankAccount = new BankAccount();
            String validationStatus = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("validation-status", ""));
            Intrinsics.checkNotNullParameter(validationStatus, "<set-?>");
            bankAccount.validationStatus = validationStatus;
            String routingNumber = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("routing-number", ""));
            Intrinsics.checkNotNullParameter(routingNumber, "<set-?>");
            bankAccount.routingNumber = routingNumber;
            String bankName = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("bank-name", ""));
            Intrinsics.checkNotNullParameter(bankName, "<set-?>");
            bankAccount.bankName = bankName;
            String addressLine1 = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("address-line1", ""));
            Intrinsics.checkNotNullParameter(addressLine1, "<set-?>");
            bankAccount.addressLine1 = addressLine1;
            String city = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("city", ""));
            Intrinsics.checkNotNullParameter(city, "<set-?>");
            bankAccount.city = city;
            String state = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("state", ""));
            Intrinsics.checkNotNullParameter(state, "<set-?>");
            bankAccount.state = state;
            String zipCode = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("zip-code", ""));
            Intrinsics.checkNotNullParameter(zipCode, "<set-?>");
            // The match is exact and case-sensitive, so "passed" or a missing status both count as
            // failed. Example: {"validation-status":"FAILED","errors":{"error":{"value":"Unknown
            // bank"}}} gives the message "Unknown bank". Without errors.error the message stays
            // "Invalid routing number".
            if (!Intrinsics.areEqual(bankAccount.validationStatus, "PASSED")) {
                JSONObject errors = jsonObject.optJSONObject("errors");
                String string = "Invalid routing number";

                if (errors != null && errors.has("error")) {
                    JSONObject error = errors.optJSONObject("error");
                    if (error != null) {
                        // An error object with no "value" key yields optString's "" default, which
                        // replaces the default text.
                        String string2 = error.optString("value", "");
                        if (string2 != null) {
                            String trimmed = StringHelpersKt.trimmedOrEmpty(string2);
                            if (trimmed != null) {
                                string = trimmed;
                            }
                        }
                    }
                }
                bankAccount.validationMessage = string;
            }
            return bankAccount;
        }

        @Override
        public BankAccount createFromParcel(Parcel parcel) {
            String string;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            BankAccount bankAccount = new BankAccount();
            // readString can return null; each null is turned into "", so fields keep the same
            // non-null rule as the JSON path.
            bankAccount.accountType = (string = parcel.readString()) != null ? string : "";
            bankAccount.routingNumber = (string = parcel.readString()) != null ? string : "";
            bankAccount.bankName = (string = parcel.readString()) != null ? string : "";
            bankAccount.state = (string = parcel.readString()) != null ? string : "";
            bankAccount.city = (string = parcel.readString()) != null ? string : "";
            bankAccount.addressLine1 = (string = parcel.readString()) != null ? string : "";
            bankAccount.validationStatus = (string = parcel.readString()) != null ? string : "";
            bankAccount.validationMessage = (string = parcel.readString()) != null ? string : "";
            return bankAccount;
        }

        @Override
        public BankAccount[] newArray(int i) {
            return new BankAccount[i];
        }
    }
}
