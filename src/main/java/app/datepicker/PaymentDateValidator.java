/*
 * Date picker validator that accepts a day only when it lies within optional start and end bounds
 * (0 for no bound) and its date string is in the static achPaymentDates list. Bounds are
 * normalized to whole days and parcelled as start then end. The list is shared by all instances
 * and is not written to the parcel, so it must be assigned before any isValid call.
 */
package app.datepicker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.datepicker.CalendarConstraints;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import account.session.DateUtils2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentDateValidator implements CalendarConstraints.DateValidator {

    public static final PaymentDateCreator CREATOR = new PaymentDateCreator(null);
    /**
     * Must hold dates as strings in the form formatMillisUtcChecked produces for the pattern
     * "yyyy-MM-dd", since isValid compares them with String.equals; duplicates do no harm.
     */
    public static ArrayList<String> achPaymentDates;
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

    public PaymentDateValidator(long startMillis, long endMillis) {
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

    /**
     * A date is valid when it lies in the range and is one of the ACH payment dates.
     */
    @Override
    public boolean isValid(long millis) {
        long start = this.startMillis;
        boolean valid = true;
        // Same bound rules as DateRangeValidator: strict on a one-sided bound, inclusive when both
        // bounds are set.
        boolean inRange = (start == 0 && this.endMillis == 0) ? true : start == 0 ? millis < this.endMillis : this.endMillis == 0 ? millis > start : millis <= this.endMillis && this.startMillis <= millis;
        Objects.requireNonNull(CREATOR);
        ArrayList<String> arrayList = achPaymentDates;
        // Throws UninitializedPropertyAccessException when the list was never set.
        if (arrayList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("achPaymentDateList");
            throw null;
        }
        // The lookup runs even when the day is out of range, so an unset list throws for every
        // date checked.
        boolean contains = arrayList.contains(DateUtils2.INSTANCE.formatMillisUtcChecked(millis, "yyyy-MM-dd"));
        if (!(inRange && contains)) {
            valid = false;
        }
        return valid;
    }

    public static final class PaymentDateCreator implements Parcelable.Creator<PaymentDateValidator> {

        public PaymentDateCreator(DefaultConstructorMarker marker) {
        }

        @Override // android.os.Parcelable.Creator
        public PaymentDateValidator createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the bounds in the order writeToParcel wrote them.
            return new PaymentDateValidator(parcel.readLong(), parcel.readLong());
        }

        @Override
        public PaymentDateValidator[] newArray(int size) {
            return new PaymentDateValidator[size];
        }
    }
}
