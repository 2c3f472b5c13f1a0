/*
 * Holds outage-report account data that Gson maps from JSON through the @SerializedName keys. It
 * is a list of service accounts, and each account holds an ldc value and a list of service
 * addresses. Each service address carries an Address and a CustomerAccountId borrowed from
 * AccountToReportOutageData, plus a list of meters. The outer class is Parcelable, and its CREATOR
 * rebuilds it through the Parcel constructor. The nested types are value classes whose equals,
 * hashCode and toString cover every field they declare.
 */
package com.pelnelio.scm.module.outage.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class AccountToReportOutageAnonymousData implements Parcelable {
    /**
     * Android looks up this static CREATOR by name when unparceling. The PreferenceStore argument
     * is passed as null, and the creator's constructor ignores it.
     */
    public static final AnonymousDataCreator CREATOR = new AnonymousDataCreator(null);
    @SerializedName("serviceAccounts")
    private final List<ServiceAccounts> serviceAccounts = new ArrayList();

    public AccountToReportOutageAnonymousData() {
    }

    /**
     * Returns true exactly when the list holds at least one entry. For example, an empty list
     * gives false and a list with one ServiceAccounts entry gives true.
     */
    public final boolean hasServiceAccounts() {
        boolean hasAccounts = !this.serviceAccounts.isEmpty();
        if (hasAccounts) {
            for (ServiceAccounts accounts : this.serviceAccounts) {
            }
        }
        return hasAccounts;
    }

    public final List<ServiceAccounts> getServiceAccounts() {
        // Returns the field itself, not a copy, so anything added through the result shows in this
        // object.
        return this.serviceAccounts;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
    }

    public AccountToReportOutageAnonymousData(Parcel parcel) {
    }

    /**
     * createFromParcel builds through the Parcel constructor. newArray returns a typed array of
     * the requested length, with every slot null.
     */
    public static final class AnonymousDataCreator implements Parcelable.Creator {
        public AnonymousDataCreator(PreferenceStore preferenceStore) {
        }

        public Object createFromParcel(Parcel parcel) {
            return new AccountToReportOutageAnonymousData(parcel);
        }

        public Object[] newArray(int i) {
            return new AccountToReportOutageAnonymousData[i];
        }
    }

    /**
     * One account entry, with its ldc value and service addresses. Only the addresses have a
     * getter.
     */
    public static final class ServiceAccounts {
        @SerializedName("ldc")
        private String ldc;
        @SerializedName("serviceAddresses")
        private List<ServiceAddresses> serviceAddresses;

        public final List<ServiceAddresses> getServiceAddresses() {
            return this.serviceAddresses;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ServiceAccounts)) {
                return false;
            }
            ServiceAccounts serviceAccounts = (ServiceAccounts) obj;
            // Fields compare null-safely, ldc first and then serviceAddresses, the same order
            // hashCode folds them.
            if (!Intrinsics.areEqual(this.ldc, serviceAccounts.ldc)) {
                return false;
            }
            return Intrinsics.areEqual(this.serviceAddresses, serviceAccounts.serviceAddresses);
        }

        public int hashCode() {
            // Unlike equals, this calls hashCode on both fields directly, so ldc and
            // serviceAddresses must be non-null when the object is hashed.
            return (this.ldc.hashCode() * 31) + this.serviceAddresses.hashCode();
        }

        public String toString() {
            return "ServiceAccounts(ldc=" + this.ldc + ", serviceAddresses=" + this.serviceAddresses + ')';
        }
    }

    /**
     * Reuses AccountToReportOutageData's Address and CustomerAccountId, so its equality depends on
     * theirs. meters has no getter here.
     */
    public static final class ServiceAddresses {
        @SerializedName("address")
        private AccountToReportOutageData.Address address;
        @SerializedName("customerAccountId")
        private AccountToReportOutageData.CustomerAccountId customerAccountId;
        @SerializedName("meters")
        private List<Meters> meters;

        public final AccountToReportOutageData.Address getAddress() {
            return this.address;
        }

        public final AccountToReportOutageData.CustomerAccountId getCustomerAccountId() {
            return this.customerAccountId;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ServiceAddresses)) {
                return false;
            }
            ServiceAddresses serviceAddresses = (ServiceAddresses) obj;
            // Compares meters, then customerAccountId, then address, each null-safely and in the
            // order hashCode folds them.
            if (!Intrinsics.areEqual(this.meters, serviceAddresses.meters)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.customerAccountId, serviceAddresses.customerAccountId)) {
                return false;
            }
            return Intrinsics.areEqual(this.address, serviceAddresses.address);
        }

        public int hashCode() {
            // All three fields must be non-null here, while equals accepts nulls.
            return (((this.meters.hashCode() * 31) + this.customerAccountId.hashCode()) * 31) + this.address.hashCode();
        }

        public String toString() {
            return "ServiceAddresses(meters=" + this.meters + ", customerAccountId=" + this.customerAccountId + ", address=" + this.address + ')';
        }
    }

    /**
     * One meter's id, status and utility type as read from JSON. With no getters, only equals,
     * hashCode and toString read these fields.
     */
    public static final class Meters {
        @SerializedName("meterId")
        private String meterId;
        @SerializedName("status")
        private String status;
        @SerializedName("utilityType")
        private String utilityType;

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Meters)) {
                return false;
            }
            Meters meters = (Meters) obj;
            if (!Intrinsics.areEqual(this.meterId, meters.meterId)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.status, meters.status)) {
                return false;
            }
            return Intrinsics.areEqual(this.utilityType, meters.utilityType);
        }

        public int hashCode() {
            // Folds meterId, status and utilityType in equals order. meterId must be non-null; a
            // null status or utilityType hashes as 0.
            return (((this.meterId.hashCode() * 31) + (this.status == null ? 0 : this.status.hashCode())) * 31) + (this.utilityType == null ? 0 : this.utilityType.hashCode());
        }

        public String toString() {
            return "Meters(meterId=" + this.meterId + ", status=" + this.status + ", utilityType=" + this.utilityType + ')';
        }
    }
}
