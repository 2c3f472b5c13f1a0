/*
 * Holds a list of alert subscriptions, each recording an id, account number, contact information,
 * contact method, time and type as strings. The outer class only exposes that list. The nested
 * class is a value type whose equals, hashCode and toString cover all six fields. The companion
 * object carries no state.
 */
package com.pelnelio.scm.module.outage.model;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class AlertsData {
    public static final AlertsDataCompanion Companion = new AlertsDataCompanion(null);

    /**
     * Created empty and returned as the same instance by getAlertSubscriptions, so changes made
     * through the getter show here.
     */
    private final List<AlertSubscriptions> alertSubscriptions = new ArrayList();

    public final List<AlertSubscriptions> getAlertSubscriptions() {
        return this.alertSubscriptions;
    }

    /**
     * Only id, contactInformation and contactMethod have getters. accountNumber and time, declared
     * at the end of the class, still take part in equality, hashing and toString.
     */
    public static final class AlertSubscriptions {
        private String contactInformation;
        private String contactMethod;
        private String id;
        private String type;

        public final String getContactInformation() {
            return this.contactInformation;
        }

        public final String getContactMethod() {
            return this.contactMethod;
        }

        public final String getId() {
            return this.id;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof AlertSubscriptions)) {
                return false;
            }
            AlertSubscriptions alertSubscriptions = (AlertSubscriptions) obj;
            // Any field may be null, and two nulls count as equal.
            if (!Intrinsics.areEqual(this.id, alertSubscriptions.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.accountNumber, alertSubscriptions.accountNumber)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contactInformation, alertSubscriptions.contactInformation)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.contactMethod, alertSubscriptions.contactMethod)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.time, alertSubscriptions.time)) {
                return false;
            }
            return Intrinsics.areEqual(this.type, alertSubscriptions.type);
        }

        public int hashCode() {
            // Folds id, accountNumber, contactInformation, contactMethod, time and type in equals
            // order. A null field contributes 0.
            return (((((((((((this.id == null ? 0 : this.id.hashCode()) * 31) + (this.accountNumber == null ? 0 : this.accountNumber.hashCode())) * 31) + (this.contactInformation == null ? 0 : this.contactInformation.hashCode())) * 31) + (this.contactMethod == null ? 0 : this.contactMethod.hashCode())) * 31) + (this.time == null ? 0 : this.time.hashCode())) * 31) + (this.type == null ? 0 : this.type.hashCode()));
        }

        public String toString() {
            return "AlertSubscriptions(id=" + this.id + ", accountNumber=" + this.accountNumber + ", contactInformation=" + this.contactInformation + ", contactMethod=" + this.contactMethod + ", time=" + this.time + ", type=" + this.type + ')';
        }

        private String accountNumber;
        private String time;
    }

    public static final class AlertsDataCompanion {
        /**
         * Takes a PreferenceStore but keeps nothing. Companion is built with null.
         */
        public AlertsDataCompanion(PreferenceStore preferenceStore) {
        }
    }
}
