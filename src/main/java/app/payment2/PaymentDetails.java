/*
 * Carries a payment method's description, linked method, card fields and bank account fields as
 * ten public strings, all starting empty. Instances come from two paths in the nested creator:
 * fromJson copies matching keys out of a JSONObject, each passed through
 * StringHelpersKt.trimmedOrEmpty, and createFromParcel reads back what writeToParcel wrote. The
 * parcel path depends on both methods keeping the same field order, since Parcel strings carry no
 * names.
 */
package app.payment2;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import account.session.StringHelpersKt;
import prefs.PreferenceStore;

public final class PaymentDetails implements Parcelable {

    /**
     * Android looks up this static field named CREATOR when unparceling; the creator's constructor
     * never reads its argument, so null is passed.
     */
    public static final PaymentDetailsCreator CREATOR = new PaymentDetailsCreator(null);
    public String bankAccountHolderName;
    public String bankAccountNumber;
    public String bankBranchNumber;
    public String creditCardExpiry;
    public String creditCardHolderName;
    public String creditCardNumber;
    public String creditCardType;
    public String linkedPaymentMethod;
    public String paymentMethod;
    public String paymentMethodDescription;

    /**
     * Every field starts as an empty string, so callers and writeToParcel see "" rather than null
     * for anything not set later.
     */
    public PaymentDetails() {
        this.paymentMethodDescription = "";
        this.paymentMethod = "";
        this.linkedPaymentMethod = "";
        this.creditCardType = "";
        this.creditCardNumber = "";
        this.creditCardExpiry = "";
        this.creditCardHolderName = "";
        this.bankAccountHolderName = "";
        this.bankBranchNumber = "";
        this.bankAccountNumber = "";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the ten strings in a fixed order that createFromParcel reads back one for one;
        // changing a write here without the matching read shifts every later field, e.g. dropping
        // linkedPaymentMethod would put creditCardType's value into linkedPaymentMethod on read.
        parcel.writeString(this.paymentMethodDescription);
        parcel.writeString(this.paymentMethod);
        parcel.writeString(this.linkedPaymentMethod);
        parcel.writeString(this.creditCardType);
        parcel.writeString(this.creditCardNumber);
        parcel.writeString(this.creditCardExpiry);
        parcel.writeString(this.creditCardHolderName);
        parcel.writeString(this.bankAccountHolderName);
        parcel.writeString(this.bankBranchNumber);
        parcel.writeString(this.bankAccountNumber);
    }

    public static final class PaymentDetailsCreator implements Parcelable.Creator<PaymentDetails> {
        public PaymentDetailsCreator(PreferenceStore marker) {
        }

        /**
         * Builds a fresh instance and fills each field from the same-named JSON key; optString
         * returns the "" fallback for a missing key and turns non-string values into text, so a
         * numeric bankBranchNumber of 12 becomes "12" before trimmedOrEmpty is applied.
         */
        public final PaymentDetails fromJson(JSONObject jsonObject) {
            PaymentDetails paymentDetails = new PaymentDetails();
            String paymentMethodDescription = jsonObject.optString("paymentMethodDescription", "");
            paymentDetails.paymentMethodDescription = StringHelpersKt.trimmedOrEmpty(paymentMethodDescription);
            String paymentMethod = jsonObject.optString("paymentMethod", "");
            paymentDetails.paymentMethod = StringHelpersKt.trimmedOrEmpty(paymentMethod);
            String linkedPaymentMethod = jsonObject.optString("linkedPaymentMethod", "");
            paymentDetails.linkedPaymentMethod = StringHelpersKt.trimmedOrEmpty(linkedPaymentMethod);
            String creditCardType = jsonObject.optString("creditCardType", "");
            paymentDetails.creditCardType = StringHelpersKt.trimmedOrEmpty(creditCardType);
            String creditCardNumber = jsonObject.optString("creditCardNumber", "");
            paymentDetails.creditCardNumber = StringHelpersKt.trimmedOrEmpty(creditCardNumber);
            String creditCardExpiry = jsonObject.optString("creditCardExpiry", "");
            paymentDetails.creditCardExpiry = StringHelpersKt.trimmedOrEmpty(creditCardExpiry);
            String creditCardHolderName = jsonObject.optString("creditCardHolderName", "");
            paymentDetails.creditCardHolderName = StringHelpersKt.trimmedOrEmpty(creditCardHolderName);
            String bankAccountHolderName = jsonObject.optString("bankAccountHolderName", "");
            paymentDetails.bankAccountHolderName = StringHelpersKt.trimmedOrEmpty(bankAccountHolderName);
            String bankBranchNumber = jsonObject.optString("bankBranchNumber", "");
            paymentDetails.bankBranchNumber = StringHelpersKt.trimmedOrEmpty(bankBranchNumber);
            String bankAccountNumber = jsonObject.optString("bankAccountNumber", "");
            paymentDetails.bankAccountNumber = StringHelpersKt.trimmedOrEmpty(bankAccountNumber);
            return paymentDetails;
        }

        @Override
        public PaymentDetails createFromParcel(Parcel parcel) {
            // One shared "" local replaces every null read, which happens when writeToParcel wrote
            // a field that had been set to null; a profile whose creditCardNumber was null
            // therefore comes back with "".
            String emptyValue = "";
            PaymentDetails paymentDetails = new PaymentDetails();
            // Reads follow the exact order of writeToParcel, from paymentMethodDescription first
            // to bankAccountNumber last.
            String paymentMethodDescription = parcel.readString();
            if (paymentMethodDescription == null) {
                paymentMethodDescription = emptyValue;
            }
            paymentDetails.paymentMethodDescription = paymentMethodDescription;
            String paymentMethod = parcel.readString();
            if (paymentMethod == null) {
                paymentMethod = emptyValue;
            }
            paymentDetails.paymentMethod = paymentMethod;
            String linkedPaymentMethod = parcel.readString();
            if (linkedPaymentMethod == null) {
                linkedPaymentMethod = emptyValue;
            }
            paymentDetails.linkedPaymentMethod = linkedPaymentMethod;
            String creditCardType = parcel.readString();
            if (creditCardType == null) {
                creditCardType = emptyValue;
            }
            paymentDetails.creditCardType = creditCardType;
            String creditCardNumber = parcel.readString();
            if (creditCardNumber == null) {
                creditCardNumber = emptyValue;
            }
            paymentDetails.creditCardNumber = creditCardNumber;
            String creditCardExpiry = parcel.readString();
            if (creditCardExpiry == null) {
                creditCardExpiry = emptyValue;
            }
            paymentDetails.creditCardExpiry = creditCardExpiry;
            String creditCardHolderName = parcel.readString();
            if (creditCardHolderName == null) {
                creditCardHolderName = emptyValue;
            }
            paymentDetails.creditCardHolderName = creditCardHolderName;
            String bankAccountHolderName = parcel.readString();
            if (bankAccountHolderName == null) {
                bankAccountHolderName = emptyValue;
            }
            paymentDetails.bankAccountHolderName = bankAccountHolderName;
            String bankBranchNumber = parcel.readString();
            if (bankBranchNumber == null) {
                bankBranchNumber = emptyValue;
            }
            paymentDetails.bankBranchNumber = bankBranchNumber;
            String bankAccountNumber = parcel.readString();
            // For the last field the local emptyValue itself takes the read value; this works only
            // because nothing after it reads emptyValue, so a field appended below would need the
            // null check used above.
            if (bankAccountNumber != null) {
                emptyValue = bankAccountNumber;
            }
            paymentDetails.bankAccountNumber = emptyValue;
            return paymentDetails;
        }

        @Override
        public PaymentDetails[] newArray(int size) {
            // Required by Parcelable.Creator; returns an array of nulls of the given length.
            return new PaymentDetails[size];
        }
    }
}
