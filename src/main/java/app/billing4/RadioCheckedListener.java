/*
 * Routes radio group changes from three screens to their fragments, with kind choosing the branch
 * and the cast of target. Each branch maps the checked button id to a mode value on the fragment
 * and then asks that fragment to redraw or rewire its inputs.
 */
package app.billing4;

import android.widget.RadioGroup;

import com.pelnelio.nisource.R;

import java.util.Objects;

import app.registration2.RegistrationStepOneFragment;
import app.usage.DisplaySettings;
import app.usage2.UsageFragment;
import app.ui.BaseFragment;

public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * 0 billing history, 1 registration step one, and any other value the usage screen.
     */
    public final int kind;
    public final Object target;

    public RadioCheckedListener(BaseFragment baseFragment, int kind) {
        this.kind = kind;
        this.target = baseFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int displayUnit;
        switch (this.kind) {
            case 0:
                BillingHistoryFragment billingHistoryFragment = (BillingHistoryFragment) this.target;
                // An unmatched id leaves viewMode unchanged, but the list is still refreshed.
                if (checkedId == R.id.rbBills) {
                    billingHistoryFragment.viewMode = 1;
                } else if (checkedId == R.id.rbPayments) {
                    billingHistoryFragment.viewMode = 2;
                }
                // Refreshing comes after the mode is set so the content uses the new mode.
                billingHistoryFragment.refreshContent();
                return;
            case 1:
                RegistrationStepOneFragment registrationStepOneFragment = (RegistrationStepOneFragment) this.target;
                if (checkedId == R.id.rbPrimaryAccountNumber) {
                    // The two flags are always set as an opposite pair, so only one input mode is
                    // active at a time.
                    registrationStepOneFragment.isAccountNumberMode = true;
                    registrationStepOneFragment.isPhoneNumberMode = false;
                    registrationStepOneFragment.updateInputFields();
                } else if (checkedId == R.id.rbPrimaryPhoneNumber) {
                    registrationStepOneFragment.isAccountNumberMode = false;
                    registrationStepOneFragment.isPhoneNumberMode = true;
                    registrationStepOneFragment.updateInputFields();
                }
                // Text watchers are added on every change, including ids that matched neither
                // button.
                registrationStepOneFragment.addTextWatchers();
                return;
            default:
                UsageFragment usageFragment = (UsageFragment) this.target;
                DisplaySettings usageState = usageFragment.getUsageState();
                // rbUnit maps to 1; rbCurrency and any unknown id map to 2.
                if (checkedId != R.id.rbCurrency) {
                    if (checkedId == R.id.rbUnit) {
                        displayUnit = 1;
                    } else {
                        displayUnit = 2;
                    }
                } else {
                    displayUnit = 2;
                }
                // A fragment without usage state throws NullPointerException here, before the
                // redraw runs.
                Objects.requireNonNull(usageState);
                usageState.displayUnit = displayUnit;
                usageFragment.refreshUsageDisplay();
                return;
        }
    }
}
