/*
 * Date picker validator that bounds selectable days by an optional start and end, where 0 means no
 * bound on that side. The constructor widens the bounds to whole days in the default time zone,
 * and the bounds travel through a Parcel as two longs, start first.
 */
package app.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.Calendar;
import java.util.TimeZone;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DateRangeValidator implements CalendarConstraints.DateValidator {

    public static final DateRangeCreator CREATOR = new DateRangeCreator(null);
    public long endMillis;
    public long startMillis;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeLong(this.startMillis);
        dest.writeLong(this.endMillis);
    }

    /**
     * Example: a start at 14:30 becomes 00:00:00.000 of that day, and an end at 09:15 becomes
     * 23:59:59.999 of its day. Calendar fields 11 to 14 are hour of day, minute, second and
     * millisecond.
     */
    public DateRangeValidator(long startMillis, long endMillis) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        // Move the start to the beginning of its day and the end to the end of its day
        Calendar calendar = Calendar.getInstance();
        long j2 = this.startMillis;
        if (j2 != 0) {
            calendar.setTimeInMillis(j2);
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            this.startMillis = calendar.getTimeInMillis();
        }
        long j3 = this.endMillis;
        if (j3 != 0) {
            calendar.setTimeInMillis(j3);
            calendar.set(11, 23);
            calendar.set(12, 59);
            calendar.set(13, 59);
            calendar.set(14, 999);
            this.endMillis = calendar.getTimeInMillis();
        }
    }

    @Override
    public boolean isValid(long millis) {
        TimeZone timeZone = TimeZone.getDefault();
        long j2 = this.startMillis;
        // With no bounds every day is accepted. An end-only bound accepts days strictly before the
        // end, a start-only bound days strictly after the start, and two bounds include both ends.
        // So with only an end set, the end day's last millisecond is rejected.
        if (j2 == 0 && this.endMillis == 0) {
            return true;
        }
        if (j2 == 0) {
            return millis < this.endMillis;
        }
        long j3 = this.endMillis;
        if (j3 == 0) {
            return millis > this.startMillis;
        }
        return millis <= j3 && this.startMillis <= millis;
    }

    public static final class DateRangeCreator implements Parcelable.Creator<DateRangeValidator> {

        public DateRangeCreator(DefaultConstructorMarker marker) {
        }

        @Override // android.os.Parcelable.Creator
        public DateRangeValidator createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads start then end in the order writeToParcel wrote them; the constructor
            // normalizes again, which leaves already-normalized bounds unchanged.
            return new DateRangeValidator(parcel.readLong(), parcel.readLong());
        }

        @Override
        public DateRangeValidator[] newArray(int size) {
            return new DateRangeValidator[size];
        }
    }
}
