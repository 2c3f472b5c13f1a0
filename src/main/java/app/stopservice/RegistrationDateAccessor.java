/*
 * Supplies the single stop date of the stop-service calendar, with its range taken from the
 * fragment's statusInfo and the selection stored in stopDate. The field argument is checked for
 * null but otherwise ignored, so every field using this callback shares one date.
 */
package app.stopservice;

import account.session.DateUtils2;
import app.account.model.FormField;
import app.account.model2.ServiceEligibility;
import app.registration4.FormCallbacks;
import java.util.Date;

public final class RegistrationDateAccessor implements FormCallbacks.CalendarDateCallback {
    public final StopServiceFragment fragment;

    public RegistrationDateAccessor(StopServiceFragment stopServiceFragment) {
        this.fragment = stopServiceFragment;
    }

    @Override
    public String getDateLabel(FormField registrationData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        // The calendar label is the fragment's state code.
        return this.fragment.getStateCode();
    }

    @Override
    public Date getMaxDate(FormField registrationData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        ServiceEligibility serviceEligibility = this.fragment.statusInfo;
        if (serviceEligibility != null) {
            // Until statusInfo arrives, both bounds are the current time of each call.
            return DateUtils2.instance.parseDate(serviceEligibility.maximumAvailableDate, "yyyy-MM-dd");
        }
        return new Date();
    }

    @Override
    public Date getMinDate(FormField registrationData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        ServiceEligibility serviceEligibility = this.fragment.statusInfo;
        if (serviceEligibility != null) {
            return DateUtils2.instance.parseDate(serviceEligibility.firstAvailableDate, "yyyy-MM-dd");
        }
        return new Date();
    }

    @Override
    public Date getSelectedDate(FormField registrationData) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registrationData, "registrationData");
        return this.fragment.stopDate;
    }

    @Override
    public void setSelectedDate(FormField registrationData, Date date) {
        // The date is stored whichever field is passed.
        this.fragment.stopDate = date;
    }
}
