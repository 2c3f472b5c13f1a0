/*
 * Represents one verified account with its addresses and its expanded and selected flags, and
 * moves it through an Android Parcel. describeAccount renders an account number and its addresses
 * into a short text. VerifiedAccountList fills accountNumber, addresses, valid, alreadyLinked and
 * localDistributionCenter from JSON.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

import collections.ListUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import account.session.StringHelpersKt;

public final class VerifiedAccount implements Parcelable {
    /**
     * The constructor argument is unused.
     */
    public static final VerifiedAccountCreator CREATOR = new VerifiedAccountCreator(null);
    public String accountNumber = "";
    /**
     * Not parcelled; a copy rebuilt from a parcel has this list empty.
     */
    public ArrayList<Address> addresses = new ArrayList<>();
    public boolean alreadyLinked;
    public boolean expanded;
    public String localDistributionCenter = "";
    public boolean selected;
    public String serviceId = "";
    public boolean valid;

    public static final class VerifiedAccountCreator implements Parcelable.Creator<VerifiedAccount> {
        public VerifiedAccountCreator(DefaultConstructorMarker constructorMarker) {
        }

        @Override
        public VerifiedAccount createFromParcel(Parcel parcel) {
            return new VerifiedAccount(parcel);
        }

        @Override
        public VerifiedAccount[] newArray(int size) {
            return new VerifiedAccount[size];
        }
    }

    /**
     * The account's local distribution company code.
     */
    public final String getLdc() {
        return this.localDistributionCenter;
    }

    public VerifiedAccount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Works on its argument rather than on this; the result always starts with "Account Number: "
     * followed by the number.
     */
    public final String describeAccount(VerifiedAccount verifiedAccount) {
        // This flavour collapses several addresses into a single "Multiple Addresses" line.
        if (Objects.equals("sampleutility", "sampleutility")) {
            // Two or more addresses give, for example, "Account Number: 42\nMultiple Addresses",
            // with no address text.
            if (verifiedAccount.addresses.size() > 1) {
                return "Account Number: " + verifiedAccount.accountNumber + "\nMultiple Addresses";
            }
            if (verifiedAccount.addresses.size() == 1) {
                // With one address, its toString, for example "\n 12 Oak Rd \n Elmton,KS 66000",
                // is passed through StringHelpersKt.trimmedOrEmpty and appended after a newline; a
                // null element passes null instead.
                Address firstAddress = ListUtils.firstOrNull(verifiedAccount.addresses);
                return "Account Number: " + verifiedAccount.accountNumber + "\n" + StringHelpersKt.trimmedOrEmpty(firstAddress != null ? firstAddress.toString() : null);
            }
            // With no addresses, only the account number line is returned.
            return "Account Number: " + verifiedAccount.accountNumber;
        }
        if (verifiedAccount.addresses.size() > 1) {
            Address firstAddress = ListUtils.firstOrNull(verifiedAccount.addresses);
            return "Account Number: " + verifiedAccount.accountNumber + "\n" + StringHelpersKt.trimmedOrEmpty(firstAddress != null ? firstAddress.toString() : null);
        }
        if (verifiedAccount.addresses.size() == 1) {
            Address firstAddress = ListUtils.firstOrNull(verifiedAccount.addresses);
            return "Account Number: " + verifiedAccount.accountNumber + "\n" + StringHelpersKt.trimmedOrEmpty(firstAddress != null ? firstAddress.toString() : null);
        }
        return "Account Number: " + verifiedAccount.accountNumber;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes seven values in this order: accountNumber, valid, alreadyLinked, ldc, expanded,
        // selected, serviceId. The constructor below must read them in the same order.
        parcel.writeString(this.accountNumber);
        parcel.writeByte(this.valid ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.alreadyLinked ? (byte) 1 : (byte) 0);
        parcel.writeString(this.localDistributionCenter);
        parcel.writeByte(this.expanded ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
        parcel.writeString(this.serviceId);
    }

    /**
     * Restores the seven parcelled values; addresses keep their initial empty list.
     */
    public VerifiedAccount(Parcel parcel) {
        String string = parcel.readString();
        // A null string read from the parcel becomes "", as do localDistributionCenter and
        // serviceId below.
        this.accountNumber = string == null ? "" : string;
        this.valid = parcel.readByte() != 0;
        this.alreadyLinked = parcel.readByte() != 0;
        String string2 = parcel.readString();
        this.localDistributionCenter = string2 == null ? "" : string2;
        this.expanded = parcel.readByte() != 0;
        this.selected = parcel.readByte() != 0;
        String string3 = parcel.readString();
        this.serviceId = string3 != null ? string3 : "";
    }
}
