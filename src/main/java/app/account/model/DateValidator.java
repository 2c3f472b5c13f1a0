/*
 * Bridges a DateFilter to the Material date picker's CalendarConstraints.DateValidator. The picker
 * calls isValid with a millisecond value, which is turned into a local Date and handed to the
 * filter together with the stored form field.
 */
package app.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateValidator implements CalendarConstraints.DateValidator {
    public static final Parcelable.Creator<DateValidator> CREATOR = new Parcelable.Creator<DateValidator>() {
        @Override
        public DateValidator createFromParcel(Parcel source) {
            // The filter and field are not parcelled, so a restored validator rejects every date.
            return new DateValidator(null, null, 3);
        }

        @Override
        public DateValidator[] newArray(int size) {
            return new DateValidator[size];
        }
    };
    public final DateFilter filter;
    public final FormField item;

    public interface DateFilter {
        boolean test(Date date, FormField formField);
    }

    @Override
    public int hashCode() {
        // The hash ignores filter and field, so all instances share one hash value.
        return Arrays.hashCode(new Object[0]);
    }

    public DateValidator(DateFilter dateFilter, FormField formField) {
        this.filter = dateFilter;
        this.item = formField;
        Calendar.getInstance();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean isValid(long date) {
        // Subtracts the default zone's offset at that instant; with an offset of +1 hour, which is
        // 3,600,000 ms, an input of 86,400,000 becomes 82,800,000.
        long a10 = date - TimeZone.getDefault().getOffset(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(a10);
        DateFilter dateFilter = this.filter;
        if (dateFilter != null) {
            Date time = calendar.getTime();
            return dateFilter.test(time, this.item);
        }
        // A null filter makes every date invalid.
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * All three arguments are ignored; filter and item are left null.
     */
    public DateValidator(DateFilter dateFilter, FormField formField, int mask) {
        this.filter = null;
        this.item = null;
        Calendar.getInstance();
    }
}
