package app.billing4;

import android.widget.CompoundButton;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMRadioButton;

/**
 * ABN radio button of DirectDebitStep1Fragment2: checking it unchecks the date-of-birth button,
 * so one of the two stays checked, and the matching input field is shown.
 */
public final class AbnRadioListener implements CompoundButton.OnCheckedChangeListener {
    public final DirectDebitStep1Fragment2 fragment;
    public final int kind;

    public AbnRadioListener(DirectDebitStep1Fragment2 fragment, int kind) {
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
