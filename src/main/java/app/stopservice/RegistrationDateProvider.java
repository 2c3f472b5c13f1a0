/*
 * Supplies the calendar form widget with its date range, selected date and label, all read from or
 * written to a StartServiceFragment. The range comes from the fragment's portingInfo, whose first
 * and maximum available dates are parsed as yyyy-MM-dd text. Without portingInfo, both ends fall
 * back to a new Date, so min and max are both roughly now. The chosen date is kept in the
 * fragment's appointmentDate, so getSelectedDate returns whatever setSelectedDate last stored.
 */
package app.stopservice;

import java.util.Date;

import account.session.DateUtils2;
import app.account.model.FormField;
import app.account.model2.ServiceEligibility;
import app.registration4.FormCallbacks;
import kotlin.jvm.internal.Intrinsics;

// CalendarDateCallback implementation
public final class RegistrationDateProvider implements FormCallbacks.CalendarDateCallback {
    public final StartServiceFragment fragment;

    public RegistrationDateProvider(StartServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Date getMinDate(FormField registrationData) {
        Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        final ServiceEligibility serviceEligibility = fragment.portingInfo;
        return serviceEligibility != null ? DateUtils2.INSTANCE.parseDate(serviceEligibility.firstAvailableDate, "yyyy-MM-dd") : new Date();
    }

    @Override
    public Date getMaxDate(FormField registrationData) {
        Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        final ServiceEligibility serviceEligibility = fragment.portingInfo;
        return serviceEligibility != null ? DateUtils2.INSTANCE.parseDate(serviceEligibility.maximumAvailableDate, "yyyy-MM-dd") : new Date();
    }

    @Override
    public void setSelectedDate(FormField registrationData, Date selectedDate) {
        fragment.appointmentDate = selectedDate;
    }

    @Override
    public Date getSelectedDate(FormField registrationData) {
        Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        return fragment.appointmentDate;
    }

    @Override
    public String getDateLabel(FormField registrationData) {
        Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        // The label is the fragment's ldcCode, which AddressSelectionListener sets from the
        // selected premise's first service.
        return fragment.ldcCode;
    }
}
