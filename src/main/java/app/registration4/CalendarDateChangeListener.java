/*
 * Turns a day the user picks on a CalendarView into a Date and hands it, with the form field it
 * belongs to, to the callback held in the row's ModuleData. FormCallbacks.bindItem attaches it
 * only after setting the minimum, maximum and shown date, so those programmatic changes never
 * reach it.
 */
package app.registration4;

import android.widget.CalendarView;

import app.account.model.FormField;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.Date;

public final class CalendarDateChangeListener implements CalendarView.OnDateChangeListener {
    public final FormCallbacks.CalendarModule.ModuleData data;
    public final FormField registrationData;

    public CalendarDateChangeListener(FormCallbacks.CalendarModule.ModuleData moduleData, FormField formField) {
        this.data = moduleData;
        this.registrationData = formField;
    }

    @Override
    public final void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        FormCallbacks.CalendarModule.ModuleData data = this.data;
        FormField registrationData = this.registrationData;
        Intrinsics.checkNotNullParameter(data, "$data");
        Intrinsics.checkNotNullParameter(registrationData, "$registrationData");
        Intrinsics.checkNotNullParameter(view, "view");
        // Calendar.getInstance() starts at the current moment, and only year, month and day are
        // then replaced, so the time of day stays that of the tap. Fields 1, 2 and 5 are
        // Calendar.YEAR, MONTH and DAY_OF_MONTH. The month stays zero-based as CalendarView passes
        // it, so 0 is January.
        Calendar calendar = Calendar.getInstance();
        calendar.set(1, year);
        calendar.set(2, month);
        calendar.set(5, dayOfMonth);
        FormCallbacks.CalendarDateCallback calendarDateCallback = data.selectDateCallback;
        Date time = calendar.getTime();
        Intrinsics.checkNotNullExpressionValue(time, "calendar.time");
        calendarDateCallback.setSelectedDate(registrationData, time);
    }
}
