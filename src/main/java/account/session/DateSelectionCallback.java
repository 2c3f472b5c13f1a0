/*
 * Receives the time a Material date picker confirms and passes it on in one of three ways chosen
 * by kind. One branch shifts the time by the default time zone's offset and hands it to another
 * picker callback. The other two write the date into a payment-date screen or into the start date
 * of an energy-usage screen.
 */
package account.session;

import android.view.View;
import android.widget.TextView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.paybill.PaymentDateFragment;
import app.usage2.EnergyUsageDataFragment;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Date;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind picks the branch and variable must match it: 0 wants a date-picker callback, 1 a
 * PaymentDateFragment, any other value an EnergyUsageDataFragment; a mismatch fails the cast.
 */
public final class DateSelectionCallback implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final int kind;
    public final Object variable;

    public DateSelectionCallback(Object variable, int kind) {
        this.kind = kind;
        this.variable = variable;
    }

    @Override
    public final void onPositiveButtonClick(Long selection) {
        switch (this.kind) {
            case 0: {
                MaterialPickerOnPositiveButtonClickListener callback = (MaterialPickerOnPositiveButtonClickListener) this.variable;
                Long millis = (Long) selection;
                // shift the picked local time by the zone offset
                if (millis != null) {
                    TimeZone zone = TimeZone.getDefault();
                    // The offset at that instant is subtracted: in a zone at UTC+2 the value drops
                    // by 7,200,000 ms. A null selection is forwarded as null.
                    millis = millis - zone.getOffset(millis.longValue());
                }
                if (callback != null) {
                    callback.onPositiveButtonClick(millis);
                }
                return;
            }
            case 1: {
                PaymentDateFragment fragment = (PaymentDateFragment) this.variable;
                Long millis = (Long) selection;
                // A null selection fails at the check that follows, before any view changes.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View otherDateView = fragment.findCachedView(R.id.clOtherDate);
                String title = fragment.getLocalizedString(R.string.ML_Other_Date);
                Intrinsics.checkNotNullExpressionValue(millis, "it");
                Date date = new Date(millis);
                // The option title becomes the localized label, a line break, then the date in the
                // MMM dd, yyyy pattern.
                fragment.setOptionTitle(otherDateView, title + "\n" + DateUtils2.INSTANCE.formatDateWithPattern(date, "MMM dd, yyyy"));
                // A separate Date instance and type 3 record the choice; the option is selected
                // only if it is not already, and the late-charge display is updated last.
                fragment.selectedDate = new Date(millis);
                fragment.selectedDateType = 3;
                if (!fragment.findCachedView(R.id.clOtherDate).isSelected()) {
                    View clOtherDate = fragment.findCachedView(R.id.clOtherDate);
                    Intrinsics.checkNotNullExpressionValue(clOtherDate, "clOtherDate");
                    fragment.selectDateOption(clOtherDate);
                }
                fragment.updateLateChargeVisibility();
                return;
            }
            default: {
                EnergyUsageDataFragment fragment = (EnergyUsageDataFragment) this.variable;
                Long millis = (Long) selection;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(millis, "it");
                Intrinsics.checkNotNullParameter("Date String = " + new Date(millis), "msg");
                // Throws if the application instance is not available yet.
                Intrinsics.checkNotNull(GlobalAccess.getInstance());
                // startDate and the shown subtitle take the same Date; a missing subtitle view
                // only skips the text.
                Date date = fragment.startDate = new Date(millis);
                TextView textView = fragment.fromDateSubtitle;
                if (textView != null) {
                    textView.setText(DateUtils2.INSTANCE.formatDateToLocaleString(date));
                }
                return;
            }
        }
    }
}
