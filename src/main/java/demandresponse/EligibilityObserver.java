package demandresponse;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import account.session.ScmAlertDialog;
import app.billing.navigation.DashboardFragment;
import app.payment.PlanEligibility;
import app.payment.StatusMessage;
import navigation.ModuleNavigator;

/**
 * Observer of a payment plan eligibility check, chosen by mode. Mode 7 serves the dashboard: an
 * eligible account goes on to payment plan enrollment, any other answer is shown with the reason
 * the server gave.
 */
public final class EligibilityObserver implements Observer {
    public final Object host;
    public final int mode;

    public EligibilityObserver(Object host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onChanged(Object value) {
        switch (this.mode) {
            case 7: {
                DashboardFragment fragment = (DashboardFragment) this.host;
                PlanEligibility eligibility = (PlanEligibility) value;
                fragment.dismissDialog();
                FragmentActivity activity = fragment.getActivity();
                if (activity == null) {
                    return;
                }
                StatusMessage planStatus = eligibility.planStatus;
                if (planStatus != null && planStatus.valid) {
                    ModuleNavigator.INSTANCE.navigateToModule(activity, "ENROLL_PAYMENT_PLAN", null);
                } else {
                    String message = planStatus != null ? planStatus.message : "";
                    ScmAlertDialog.Companion.showAlertDefault(ScmAlertDialog.Companion, message, activity, null, false, null, null, null, null,
                            null, null, false, 0.0F, false, 0, false, 32764);
                }
                break;
            }
            default:
                break;
        }
    }
}
