/*
 * Restricts which days a Material date picker accepts for a form field. The constructor turns the
 * FormField flags into a local-time window, and a bound left at 0 means none. futureOnlyDate opens
 * the window at midnight of today plus daysToBeSkipped. previousOnlyDate closes it at 23:59:59.999
 * of today, or of the same day 18 years back when isDateOfBirth is set. isValid checks a candidate
 * against that window and the allowedDays weekday mask, and parceling carries only the field's
 * JSON, so an unparceled validator recomputes its window from the clock at that moment.
 */
package app.garvavio.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import prefs.PreferenceStore;
import ui2.FormField;

public final class DateRangeValidator implements CalendarConstraints.DateValidator {

    public static final Creator CREATOR = new Creator(null);
    /**
     * 0 marks an absent bound; otherwise local midnight of the first accepted day.
     */
    public long startMillis;
    /**
     * 0 marks an absent bound; otherwise the last millisecond of the last accepted local day.
     */
    public long endMillis;
    public FormField model;

    public DateRangeValidator(FormField model) {
        this.model = model;

        Date startDate = null, stopDate = null;
        if (model.futureOnlyDate) {
            Calendar cal = Calendar.getInstance();

            // Example: daysToBeSkipped 2 on a Wednesday afternoon moves to Friday; the time of day
            // is cleared to 00:00 further down.
            cal.add(Calendar.DAY_OF_MONTH, this.model.daysToBeSkipped);

            long modTime = cal.getTimeInMillis();
            // Kept in local time. isValid subtracts the zone offset from each candidate, so the
            // bounds and the candidates are compared in the same frame.
            cal.setTimeInMillis(modTime);
            startDate = cal.getTime();
        }

        if (this.model.previousOnlyDate) {
            Calendar cal = Calendar.getInstance();
            if (this.model.isDateOfBirth) {
                cal.add(Calendar.YEAR, -18);
            }

            long modTime = cal.getTimeInMillis();
            cal.setTimeInMillis(modTime);
            stopDate = cal.getTime();
        }

        if (startDate != null) {
            startMillis = startDate.getTime();
        }
        if (stopDate != null) {
            endMillis = stopDate.getTime();
        }
        Calendar cal = Calendar.getInstance();
        // Snapping to local midnight lets any candidate on the start day itself pass the >= check.
        if (startMillis != 0L) {
            cal.setTimeInMillis(startMillis);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            startMillis = cal.getTimeInMillis();
        }
        if (endMillis != 0L) {
            cal.setTimeInMillis(endMillis);
            cal.set(Calendar.HOUR_OF_DAY, 23);
            cal.set(Calendar.MINUTE, 59);
            cal.set(Calendar.SECOND, 59);
            cal.set(Calendar.MILLISECOND, 999);
            endMillis = cal.getTimeInMillis();
        }
    }

    @Override
    public boolean isValid(long cBoxDate) {
        // Example in a UTC+5:30 zone: a candidate at 00:00 UTC of a day loses 19,800,000 ms and
        // lands on 18:30 UTC of the previous day, which is 00:00 local of the chosen day.
        long tzOffset = TimeZone.getDefault().getOffset(cBoxDate);
        cBoxDate = cBoxDate - tzOffset;

        boolean result = false;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(cBoxDate);

        // With a single bound the comparison is < end or >= start. With both bounds it is
        // inclusive.
        if (startMillis == 0L && endMillis == 0L) {
            result = true;
        }
        else if (startMillis == 0) {
            if (cBoxDate < endMillis) {
                result = true;
            }
        }
        else if (endMillis == 0) {
            if (cBoxDate >= startMillis) {
                result = true;
            }
        }
        else {
            if ((cBoxDate <= endMillis) && (startMillis <= cBoxDate)) {
                result = true;
            }
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so allowedDays is indexed 0 to 6 and
        // needs seven entries; a shorter array throws ArrayIndexOutOfBoundsException.
        boolean allowedDay = model.allowedDays[cal.get(Calendar.DAY_OF_WEEK) - 1];

        // A day must pass both the window and the weekday mask.
        return result && allowedDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the field's JSON is written, or "{}" when it is missing; startMillis and endMillis
        // are not, so createFromParcel rebuilds them through the constructor.
        String text = this.model.jsonObject != null ? this.model.jsonObject.toString() : null;
        if (text == null) {
            text = "{}";
        }
        dest.writeString(text);
    }

    public static final class Creator implements Parcelable.Creator {

        /**
         * The argument is ignored; CREATOR passes null.
         */
        public Creator(PreferenceStore marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            String value = parcel.readString();
            String json = value != null ? value : "{}";
            FormField field = FormField.fromJson(new org.json.JSONObject(json));
            return new DateRangeValidator(field);
        }

        @Override
        public Object[] newArray(int size) {
            return new DateRangeValidator[size];
        }
    }
}
