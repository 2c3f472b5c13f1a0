/*
 * Supplies dates and date ranges for the two appointment calendars of the transfer service form.
 * Each callback splits on the field id. The field whose id is startAppointmentDate uses
 * eligibilityResponse and the fragment's startDate, and every other field uses
 * secondEligibilityResponse and stopDate. The two pickers therefore keep separate selections and
 * separate ranges.
 */
package app.stopservice;

import account.session.DateUtils2;
import app.account.model.FormField;
import app.account.model2.ServiceEligibility;
import app.registration4.FormCallbacks;
import java.util.Date;

public final class AppointmentDateAccessor implements FormCallbacks.CalendarDateCallback {
    public final TransferServiceFragment fragment;

    public AppointmentDateAccessor(TransferServiceFragment transferServiceFragment) {
        this.fragment = transferServiceFragment;
    }

    @Override
    public String getDateLabel(FormField registrationData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        // The start field is labelled with getLdc and every other field with getStartLdc.
        if (kotlin.jvm.internal.Intrinsics.areEqual(registrationData.id, "startAppointmentDate")) {
            TransferServiceFragment transferServiceFragment = this.fragment;
            return transferServiceFragment.getLdc();
        }
        TransferServiceFragment transferServiceFragment2 = this.fragment;
        return transferServiceFragment2.getStartLdc();
    }

    @Override
    public Date getMaxDate(FormField registrationData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        Date date;
        if (kotlin.jvm.internal.Intrinsics.areEqual(registrationData.id, "startAppointmentDate")) {
            // The upper bound is maximumAvailableDate parsed as yyyy-MM-dd. Until a response
            // exists, both this bound and the lower bound are the current time of each call.
            ServiceEligibility eligibility = this.fragment.eligibilityResponse;
            if (eligibility != null) {
                date = DateUtils2.instance.parseDate(eligibility.maximumAvailableDate, "yyyy-MM-dd");
            } else {
                date = new Date();
            }
            return date;
        }
        // The second response bounds every field other than startAppointmentDate, in the same way
        // as the first.
        ServiceEligibility secondEligibility = this.fragment.secondEligibilityResponse;
        if (secondEligibility != null) {
            date = DateUtils2.instance.parseDate(secondEligibility.maximumAvailableDate, "yyyy-MM-dd");
        } else {
            date = new Date();
        }
        return date;
    }

    @Override
    public Date getMinDate(FormField registrationData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        Date date;
        if (kotlin.jvm.internal.Intrinsics.areEqual(registrationData.id, "startAppointmentDate")) {
            // The earliest date that can be picked is firstAvailableDate from the matching
            // response, parsed with the same pattern.
            ServiceEligibility eligibility = this.fragment.eligibilityResponse;
            if (eligibility != null) {
                date = DateUtils2.instance.parseDate(eligibility.firstAvailableDate, "yyyy-MM-dd");
            } else {
                date = new Date();
            }
            return date;
        }
        ServiceEligibility secondEligibility = this.fragment.secondEligibilityResponse;
        if (secondEligibility != null) {
            date = DateUtils2.instance.parseDate(secondEligibility.firstAvailableDate, "yyyy-MM-dd");
        } else {
            date = new Date();
        }
        return date;
    }

    @Override
    public Date getSelectedDate(FormField registrationData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        return kotlin.jvm.internal.Intrinsics.areEqual(registrationData.id, "startAppointmentDate") ? this.fragment.startDate : this.fragment.stopDate;
    }

    @Override
    public void setSelectedDate(FormField registrationData, Date date) {
        // Writes go to the same fragment field the getter reads, so a picked start date comes back
        // from getSelectedDate only for startAppointmentDate.
        if (kotlin.jvm.internal.Intrinsics.areEqual(registrationData.id, "startAppointmentDate")) {
            this.fragment.startDate = date;
        } else {
            this.fragment.stopDate = date;
        }
    }
}
