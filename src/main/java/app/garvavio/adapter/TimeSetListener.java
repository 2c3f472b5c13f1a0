package app.garvavio.adapter;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

import account.session.DateUtils2;
import app.form.InputFieldController;

/**
 * Writes the time picked in a form's time field: the hour and minute go into calendar, and the
 * field shows the time in pattern ("HH:mm" or "h:mm aa").
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final Calendar calendar;
    public final String pattern;
    public final InputFieldController itemContentView;

    public TimeSetListener(Calendar calendar, String pattern, InputFieldController itemContentView) {
        this.calendar = calendar;
        this.pattern = pattern;
        this.itemContentView = itemContentView;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        this.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.calendar.set(Calendar.MINUTE, minute);
        this.itemContentView.setText(DateUtils2.formatDate(this.calendar.getTime(), this.pattern));
    }
}
