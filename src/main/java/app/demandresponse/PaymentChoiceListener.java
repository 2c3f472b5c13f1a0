/*
 * Radio group listener shared by two screens, where kind decides both the owner's type and what a
 * checked change does.
 */
package app.demandresponse;

import android.widget.RadioGroup;

import app.outage.report.ReportOutageAccountInfoFragment;
import app.ui.BaseFragment;
import com.pelnelio.nisource.R;

public final class PaymentChoiceListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    /**
     * Held as Object and cast per kind, so kind 0 needs an EfficiencyRecommendationFragment and
     * any other kind needs a ReportOutageAccountInfoFragment, or the cast throws
     * ClassCastException.
     */
    public final Object owner;

    public PaymentChoiceListener(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (kind) {
            case 0:
                EfficiencyRecommendationFragment fragment = (EfficiencyRecommendationFragment) owner;
                // Gas shows the graph with false and power with true; any other checked id does
                // nothing.
                if (checkedId == R.id.rbGas) {
                    fragment.showGraphFragment(false);
                } else if (checkedId == R.id.rbPower) {
                    fragment.showGraphFragment(true);
                }
                break;
            default:
                ReportOutageAccountInfoFragment outageFragment = (ReportOutageAccountInfoFragment) owner;
                // Either choice makes the outage form update its field visibility; other ids are
                // ignored.
                if (checkedId == R.id.rbLastName) {
                    outageFragment.updateFieldVisibility();
                } else if (checkedId == R.id.rbStreetAddress) {
                    outageFragment.updateFieldVisibility();
                }
                break;
        }
    }
}
