/*
 * Observes data for PaymentPlanFragment, with behaviour chosen by mode, and both modes first
 * dismiss the fragment's dialog. Mode 0 stores the received PaymentPlanEnrollment on the fragment
 * before calling bindEnrolledPlan. Any other mode receives an ApiError and opens the
 * ENROLL_PAYMENT_PLAN module, with no arguments, only for category IL-CX_038. Any other error ends
 * once the dialog closes.
 */
package app.billing4;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import app.apierror.ApiError;
import app.payment.PaymentPlanEnrollment;
import navigation.ModuleNavigator;

public final class PaymentPlanObserver implements Observer {
    public final int mode;
    public final PaymentPlanFragment owner;

    public PaymentPlanObserver(PaymentPlanFragment paymentPlanFragment, int i10) {
        this.mode = i10;
        this.owner = paymentPlanFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                PaymentPlanFragment paymentPlanFragment = this.owner;
                PaymentPlanEnrollment paymentPlanEnrollment2 = (PaymentPlanEnrollment) obj;
                Intrinsics.checkParameterIsNotNull(paymentPlanFragment, "this$0");
                paymentPlanFragment.dismissDialog();
                paymentPlanFragment.paymentPlan = paymentPlanEnrollment2;
                paymentPlanFragment.bindEnrolledPlan();
                return;
            }
            default: {
                PaymentPlanFragment paymentPlanFragment = this.owner;
                ApiError apiError = (ApiError) obj;
                Intrinsics.checkParameterIsNotNull(paymentPlanFragment, "this$0");
                paymentPlanFragment.dismissDialog();
                // A null category does not match, and navigation is skipped when there is no host
                // activity.
                if (Intrinsics.areEqual(apiError.category, "IL-CX_038")) {
                    FragmentActivity activity = paymentPlanFragment.getActivity();
                    if (activity != null) {
                        ModuleNavigator.INSTANCE.navigateToModule(activity, "ENROLL_PAYMENT_PLAN", null);
                    }
                }
                return;
            }
        }
    }
}
