/*
 * Carries the result of submitting an outage report as six string fields, which this constructor
 * sets to empty strings. isAlreadyReported tells from type whether the outage was already
 * reported.
 */
package com.pelnelio.scm.module.outage.model;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;

public final class SetOutageReportData {
    public static final SetOutageReportDataCompanion Companion = new SetOutageReportDataCompanion(null);
    private final String returnCode;
    private final String returnMessage;
    private final String siteId;
    private final String troubleReportMessage;
    private final String troubleReportNumber;
    private final String type;

    public SetOutageReportData() {
        this.returnCode = "";
        this.returnMessage = "";
        this.siteId = "";
        this.troubleReportMessage = "";
        this.troubleReportNumber = "";
        this.type = "";
    }

    public final boolean isAlreadyReported() {
        // The comparison is null-safe and case-sensitive. A null or "" type, as the constructor
        // leaves it, gives false, and only the exact value "ALREADY_REPORTED" gives true.
        return Intrinsics.areEqual(this.type, "ALREADY_REPORTED");
    }

    public static final class SetOutageReportDataCompanion {
        /**
         * Ignores its argument and holds no state.
         */
        public SetOutageReportDataCompanion(PreferenceStore preferenceStore) {
        }
    }
}
