package app.billing4;

import android.widget.CompoundButton;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMRadioButton;

/**
 * ABN radio button of EBillStep1Fragment: checking it unchecks the date-of-birth button,
 * so one of the two stays checked, and the matching input field is shown.
 */
public final class AbnRadioListener implements CompoundButton.OnCheckedChangeListener {
    public final EBillStep1Fragment fragment;
    public final int kind;

    public AbnRadioListener(EBillStep1Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ((SCMRadioButton) this.fragment.findCachedView(R.id.rbDateOfBirth)).setChecked(false);
        }
        this.fragment.updateViews();
    }
}
