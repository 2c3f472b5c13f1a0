/*
 * Holds the result of an account verification: a status and message, the attempt counts, the
 * verified account entries and the customer's answers, and moves part of it through an Android
 * Parcel. Nested VerificationCounts and VerifiedAccountList values travel as parcelables inside
 * it, so their own write and read order applies within this one.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class VerificationResponse implements Parcelable {
    public static final VerificationResponseCreator CREATOR = new VerificationResponseCreator(null);
    public VerificationCounts counts;
    public String customerType = "";
    public String email = "";
    public boolean enrolled;
    public String message = "";
    public String phone = "";
    public String serviceType = "";
    public String status = "";
    public Date date;
    public VerifiedAccountList accountEntries;
    public boolean hasAccounts;
    public EbillSettings ebillSettings;
    public ArrayList<VerifiedAccount> accounts = new ArrayList<>(0);

    public static final class VerificationResponseCreator implements Parcelable.Creator<VerificationResponse> {
        public VerificationResponseCreator(DefaultConstructorMarker constructorMarker) {
        }

        @Override
        public VerificationResponse createFromParcel(Parcel parcel) {
            // Starts from the no-argument constructor, so fields that are not read keep their
            // initializers.
            VerificationResponse verificationResponse = new VerificationResponse();
            // A null counts is written as a null marker and read back as null; the class loader
            // lets the framework find VerificationCounts.
            verificationResponse.counts = (VerificationCounts) parcel.readParcelable(VerificationCounts.class.getClassLoader());
            String string = parcel.readString();
            if (string == null) {
                string = "";
            }
            verificationResponse.status = string;
            String string2 = parcel.readString();
            if (string2 == null) {
                string2 = "";
            }
            verificationResponse.message = string2;
            // The same holds for accountEntries; its own parcel form carries only the two counts,
            // not the account list.
            verificationResponse.accountEntries = (VerifiedAccountList) parcel.readParcelable(VerifiedAccountList.class.getClassLoader());
            String string3 = parcel.readString();
            if (string3 == null) {
                string3 = "";
            }
            verificationResponse.customerType = string3;
            String string4 = parcel.readString();
            if (string4 == null) {
                string4 = "";
            }
            verificationResponse.serviceType = string4;
            String string5 = parcel.readString();
            if (string5 == null) {
                string5 = "";
            }
            verificationResponse.phone = string5;
            String string6 = parcel.readString();
            verificationResponse.email = string6 != null ? string6 : "";
            // hasAccounts is read last, after email, matching writeToParcel.
            verificationResponse.hasAccounts = parcel.readByte() != 0;
            return verificationResponse;
        }

        @Override
        public VerificationResponse[] newArray(int size) {
            return new VerificationResponse[size];
        }
    }

    public VerificationResponse() {
    }

    /*
     * The verify step keeps the customer's answers in these fields; the registration screens read
     * them under their own names.
     */
    public final String getDateOfBirthText() {
        return this.customerType;
    }

    /**
     * date is not parcelled, so this returns null on a copy rebuilt from a parcel.
     */
    public final Date getDateOfBirth() {
        return this.date;
    }

    public final String getLast4Ssn() {
        return this.serviceType;
    }

    public final String getTaxId() {
        return this.phone;
    }

    public final String getPins() {
        return this.email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes counts, status, message, accountEntries, the four answer strings and hasAccounts.
        // enrolled, date, ebillSettings and accounts are not written, so a restored copy has them
        // at their defaults: false, null, null and an empty list.
        parcel.writeParcelable(this.counts, flags);
        parcel.writeString(this.status);
        parcel.writeString(this.message);
        parcel.writeParcelable(this.accountEntries, flags);
        parcel.writeString(this.customerType);
        parcel.writeString(this.serviceType);
        parcel.writeString(this.phone);
        parcel.writeString(this.email);
        parcel.writeByte(this.hasAccounts ? (byte) 1 : (byte) 0);
    }
}
