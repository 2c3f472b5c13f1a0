/*
 * Receives the date chosen in a Material date picker and routes it by mode. Mode 0 treats the
 * owner as PaymentPlanStepOneFragment and only calls onDateSelected. Any other mode treats the
 * owner as InviteUserFragment, stores the selection as a Date and shows it. The owner must match
 * the mode, otherwise the cast throws ClassCastException.
 */
package app.billing4;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;
import app.ui.BaseFragment;
import address.InviteUserFragment;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener {
    public final int mode;
    public final Object owner;

    public DateSelectionListener(BaseFragment baseFragment, int i10) {
        this.mode = i10;
        this.owner = baseFragment;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        // The selection arrives as a Long of epoch milliseconds. A null selection fails the
        // non-null check before it is unboxed.
        switch (this.mode) {
            case 0: {
                PaymentPlanStepOneFragment fragment = (PaymentPlanStepOneFragment) this.owner;
                Long selection = (Long) obj;
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                Intrinsics.checkExpressionValueIsNotNull(selection, "it");
                long longValue = selection;
                new Date(longValue);
                // The chosen value is not passed on, so this fragment reacts to the event alone.
                fragment.onDateSelected();
                return;
            }
            default: {
                InviteUserFragment fragment = (InviteUserFragment) this.owner;
                Long selection = (Long) obj;
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                Intrinsics.checkExpressionValueIsNotNull(selection, "it");
                long longValue = selection;
                Intrinsics.checkParameterIsNotNull("Date String = " + new Date(longValue), "msg");
                // This throws if the GlobalAccess instance has not been created.
                Intrinsics.checkNotNull(GlobalAccess.getInstance());
                long longValue1 = selection;
                // The date is stored on the fragment before showSelectedDate is called, so the
                // display can read the new value.
                fragment.selectedDate = new Date(longValue1);
                fragment.showSelectedDate();
                return;
            }
        }
    }
}
