/*
 * Passes the date a material date picker confirms back to the fragment, as the start date when
 * isStart is true and as the end date otherwise.
 */
package app.greenbutton;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Date;

public final class DatePickedListener implements MaterialPickerOnPositiveButtonClickListener<Object> {
    public final boolean isStart;
    public final GreenButtonFragment fragment;

    @Override
    public final void onPositiveButtonClick(Object object) {
        // The selection must be a Long; new Date reads it as epoch milliseconds, and a null would
        // throw when unboxed.
        Long selection = (Long) object;
        long millis = selection;
        this.fragment.setDate(new Date(millis), this.isStart);
    }

    public DatePickedListener(GreenButtonFragment greenButtonFragment, boolean bl) {
        this.fragment = greenButtonFragment;
        this.isStart = bl;
    }
}
