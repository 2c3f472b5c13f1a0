/*
 * Handles a time picked in the picker dialog for one of the quiet-hours fields. It writes the hour
 * and minute into the given calendar, formats the calendar as "h:mm aa" into the shared Callback,
 * and shows that string upper-cased in the field. The calendar is also stored on the fragment as
 * its start or stop calendar, depending on which field this listener serves.
 */
package alerts;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import app.form.InputFieldController;
import refs.Callback;

public final class QuietHoursTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final Callback timeInString;
    public final InputFieldController timeField;
    public final QuietHoursFragment fragment;

    public QuietHoursTimeSetListener(Calendar calendar, Callback timeInString, InputFieldController inputFieldController, QuietHoursFragment fragment) {
        this.calendar = calendar;
        this.timeInString = timeInString;
        this.timeField = inputFieldController;
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hours, int minutes) {
        final Calendar calendar = this.calendar;
        final Callback timeInString = this.timeInString;
        final InputFieldController timeField = this.timeField;
        final QuietHoursFragment fragment = this.fragment;

        // Callbacks that arrive while the picker view is not shown are ignored.
        if (view.isShown()) {
            // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so hours runs 0–23.
            // For example, 14 and 5 format as "2:05 pm" in an English locale and are displayed as
            // "2:05 PM".
            calendar.set(11, hours);
            calendar.set(12, minutes);
            timeInString.value = (new SimpleDateFormat("h:mm aa", Locale.getDefault())
                    .format(calendar.getTime()));

            // Any field other than startTimeField, including null, is treated as the stop field.
            if (Objects.equals(timeField, fragment.startTimeField)) {
                fragment.startCalendar = calendar;
            }
            else {
                fragment.stopCalendar = calendar;
            }

            if (timeField != null) {
                String time = (String) timeInString.value;
                String timeStr = time == null ? "" : time;
                String upperTime = timeStr.toUpperCase(Locale.getDefault());
                timeField.inputLayout.setText(upperTime);
            }
        }
    }



}
