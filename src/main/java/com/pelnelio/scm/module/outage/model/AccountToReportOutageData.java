/*
 * Models outage-report account data as a Parcelable holding a list of MeterAddresses, each pairing
 * a CustomerAccountId with a postal Address. hasValidAddress scans that list through each entry's
 * Address.getAddress1 and StringHelpersKt.isNotBlank. Address also builds a one-line display
 * string in getFullAddress. The nested types are value classes whose equals and hashCode walk the
 * same fields in the same order, so equal objects hash alike. AccountToReportOutageAnonymousData
 * reuses Address and CustomerAccountId.
 */
package com.pelnelio.scm.module.outage.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import account.session.StringHelpersKt;

import prefs.PreferenceStore;

public final class AccountToReportOutageData implements Parcelable {
    /**
     * Android finds this static CREATOR by name when unparceling. Its PreferenceStore argument is
     * null and goes unused.
     */
    public static final OutageDataCreator CREATOR = new OutageDataCreator(null);
    /**
     * Starts empty. getMeterAddresses hands out this same list, so changes made through the getter
     * show here.
     */
    private final List<MeterAddresses> meterAddresses = new ArrayList();

    public AccountToReportOutageData() {
    }

    /**
     * An empty list returns false at once, without looping. Otherwise this counts the entries
     * whose address1 passes StringHelpersKt.isNotBlank and returns whether that count is above
     * zero.
     */
    public final boolean hasValidAddress() {
        boolean hasAddresses = !this.meterAddresses.isEmpty();
        if (hasAddresses) {
            int count = 0;
            for (MeterAddresses meterAddress : this.meterAddresses) {
                // Each entry's getAddress() result is dereferenced, so every MeterAddresses in the
                // list needs a non-null Address.
                if (StringHelpersKt.isNotBlank(meterAddress.getAddress().getAddress1())) {
                    count++;
                }
            }
            // For example, two entries with address1 "" and "12 Elm St" give count 1, so the
            // result is true. Two entries with blank address1 give count 0 and false.
            hasAddresses = count > 0;
        }
        return hasAddresses;
    }

    public final List<MeterAddresses> getMeterAddresses() {
        return this.meterAddresses;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
    }

    public AccountToReportOutageData(Parcel parcel) {
    }

    /**
     * createFromParcel goes through the Parcel constructor. newArray returns a typed array of the
     * requested length, with every slot null.
     */
    public static final class OutageDataCreator implements Parcelable.Creator {
        public OutageDataCreator(PreferenceStore preferenceStore) {
        }

        public Object createFromParcel(Parcel parcel) {
            return new AccountToReportOutageData(parcel);
        }

        public Object[] newArray(int i) {
            return new AccountToReportOutageData[i];
        }
    }

    /**
     * Pairs an account id with its address. Only the address has a getter.
     */
    public static final class MeterAddresses {
        private CustomerAccountId customerAccountId;
        private Address address;

        public final Address getAddress() {
            return this.address;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MeterAddresses)) {
                return false;
            }
            MeterAddresses meterAddresses = (MeterAddresses) obj;
            // customerAccountId is compared before address, matching the order hashCode folds
            // them.
            if (!Intrinsics.areEqual(this.customerAccountId, meterAddresses.customerAccountId)) {
                return false;
            }
            return Intrinsics.areEqual(this.address, meterAddresses.address);
        }

        public int hashCode() {
            // Both fields must be non-null here, whereas equals accepts nulls.
            return (this.customerAccountId.hashCode() * 31) + this.address.hashCode();
        }

        public String toString() {
            return "MeterAddresses(customerAccountId=" + this.customerAccountId + ", address=" + this.address + ')';
        }
    }

    /**
     * An account identifier split into type, identifier, suffix and check digit. Only identifier
     * has a getter.
     */
    public static final class CustomerAccountId {
        private String idType;
        private String identifier;
        private String suffix;
        private String checkDigit;

        public final String getIdentifier() {
            return this.identifier;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CustomerAccountId)) {
                return false;
            }
            CustomerAccountId customerAccountId = (CustomerAccountId) obj;
            // Compares identifier, checkDigit, suffix and idType in that order, each null-safely,
            // which is the same order hashCode folds them.
            if (!Intrinsics.areEqual(this.identifier, customerAccountId.identifier)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.checkDigit, customerAccountId.checkDigit)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.suffix, customerAccountId.suffix)) {
                return false;
            }
            return Intrinsics.areEqual(this.idType, customerAccountId.idType);
        }

        public int hashCode() {
            // With field hashes 1, 2, 3 and 4 the result is ((1*31+2)*31+3)*31+4 = 31810. Larger
            // values wrap silently under Java int overflow; a null field counts as 0.
            return (((((Objects.hashCode(this.identifier) * 31) + Objects.hashCode(this.checkDigit)) * 31) + Objects.hashCode(this.suffix)) * 31) + Objects.hashCode(this.idType);
        }

        public String toString() {
            return "CustomerAccountId(identifier=" + this.identifier + ", checkDigit=" + this.checkDigit + ", suffix=" + this.suffix + ", idType=" + this.idType + ')';
        }
    }

    /**
     * A postal address held both as split street parts and as line forms (address1/address2 and
     * addressLine1/addressLine2), plus the flags empty and overridden. Only address1 and id are
     * read through getters.
     */
    public static final class Address {
        private boolean empty;
        private boolean overridden;
        private String address1;
        private String address2;
        private String additionalText;
        private String addressLine1;
        private String addressLine2;
        private String addressType;
        private String apartment;
        private String buildingNumber;
        private String city;
        private String id;
        private String lot;
        private String poBoxNumber;
        private String ruralBox;
        private String ruralRoute;
        private String state;
        private String streetDirectionalSuffix;
        private String streetName;
        private String streetNumber;
        private String streetPrefix;
        private String streetSuffix;
        private String suite;
        private String zip;
        private String zipPlusFour;

        public Address() {
        }

        public final String getAddress1() {
            return this.address1;
        }

        public final String getId() {
            return this.id;
        }

        /** Same as getId(). */
        public final String getAddressId() {
            return this.id;
        }

        /** The display line: address1 and address2 joined by a space and trimmed; a missing part counts as "". */
        public final String getFullAddress() {
            String first = this.address1 == null ? "" : this.address1;
            String second = this.address2 == null ? "" : this.address2;
            // For example, address1 "12 Elm St" with address2 null gives "12 Elm St " trimmed to
            // "12 Elm St". Both null give "".
            return (first + " " + second).trim();
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Address)) {
                return false;
            }
            Address address = (Address) obj;
            // All 25 fields take part: the 23 strings compare null-safely and the two booleans by
            // ==. The order matches the one hashCode folds them in.
            if (!Intrinsics.areEqual(this.city, address.city)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.state, address.state)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.zip, address.zip)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.addressType, address.addressType)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.streetNumber, address.streetNumber)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.streetPrefix, address.streetPrefix)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.streetName, address.streetName)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.streetSuffix, address.streetSuffix)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.streetDirectionalSuffix, address.streetDirectionalSuffix)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.apartment, address.apartment)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.buildingNumber, address.buildingNumber)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.suite, address.suite)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.poBoxNumber, address.poBoxNumber)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.ruralRoute, address.ruralRoute)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.ruralBox, address.ruralBox)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.additionalText, address.additionalText)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.zipPlusFour, address.zipPlusFour)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.id, address.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.addressLine1, address.addressLine1)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.addressLine2, address.addressLine2)) {
                return false;
            }
            if (this.overridden != address.overridden) {
                return false;
            }
            if (!Intrinsics.areEqual(this.lot, address.lot)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.address1, address.address1)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.address2, address.address2)) {
                return false;
            }
            return this.empty == address.empty;
        }

        public int hashCode() {
            // String fields are folded in the same order equals checks them. A null field
            // counts as 0.
            int hashCode = ((((((((((((((((((((((((((((((((((((((Objects.hashCode(this.city) * 31) + Objects.hashCode(this.state)) * 31) + Objects.hashCode(this.zip)) * 31) + Objects.hashCode(this.addressType)) * 31) + Objects.hashCode(this.streetNumber)) * 31) + Objects.hashCode(this.streetPrefix)) * 31) + Objects.hashCode(this.streetName)) * 31) + Objects.hashCode(this.streetSuffix)) * 31) + Objects.hashCode(this.streetDirectionalSuffix)) * 31) + Objects.hashCode(this.apartment)) * 31) + Objects.hashCode(this.buildingNumber)) * 31) + Objects.hashCode(this.suite)) * 31) + Objects.hashCode(this.poBoxNumber)) * 31) + Objects.hashCode(this.ruralRoute)) * 31) + Objects.hashCode(this.ruralBox)) * 31) + Objects.hashCode(this.additionalText)) * 31) + Objects.hashCode(this.zipPlusFour)) * 31) + Objects.hashCode(this.id)) * 31) + Objects.hashCode(this.addressLine1)) * 31) + Objects.hashCode(this.addressLine2)) * 31;
            // overridden adds 1 to the running hash when true and 0 when false.
            boolean overriddenFlag = this.overridden;
            // emptyHash starts at 1 and becomes 0 when empty is false, so empty adds 1 when true
            // and 0 when false.
            int emptyHash = 1;
            if (overriddenFlag) {
                overriddenFlag = true;
            }
            int result = (((((((hashCode + (overriddenFlag ? 1 : 0)) * 31) + Objects.hashCode(this.lot)) * 31) + Objects.hashCode(this.address1)) * 31) + Objects.hashCode(this.address2)) * 31;
            boolean emptyFlag = this.empty;
            if (!emptyFlag) {
                emptyHash = emptyFlag ? 1 : 0;
            }
            // For example, with every string null and both flags false the result is 0, and with
            // only empty true it is 1. With only overridden true it is 1 multiplied by 31 four
            // times, which is 923521.
            return result + emptyHash;
        }

        public String toString() {
            return "Address(city=" + this.city + ", state=" + this.state + ", zip=" + this.zip + ", addressType=" + this.addressType + ", streetNumber=" + this.streetNumber + ", streetPrefix=" + this.streetPrefix + ", streetName=" + this.streetName + ", streetSuffix=" + this.streetSuffix + ", streetDirectionalSuffix=" + this.streetDirectionalSuffix + ", apartment=" + this.apartment + ", buildingNumber=" + this.buildingNumber + ", suite=" + this.suite + ", poBoxNumber=" + this.poBoxNumber + ", ruralRoute=" + this.ruralRoute + ", ruralBox=" + this.ruralBox + ", additionalText=" + this.additionalText + ", zipPlusFour=" + this.zipPlusFour + ", id=" + this.id + ", addressLine1=" + this.addressLine1 + ", addressLine2=" + this.addressLine2 + ", overridden=" + this.overridden + ", lot=" + this.lot + ", address1=" + this.address1 + ", address2=" + this.address2 + ", empty=" + this.empty + ')';
        }
    }
}
