package app.mediapicker;

import androidx.lifecycle.Observer;

import app.billing4.PaymentPlanStepOneFragment;
import app.payment.AutoPayEnrollment;

/**
 * Observer of the payment plan detail on the first payment-plan step (branch 11): the plan text
 * for the account's utility is shown once the detail is in.
 */
public final class PaymentPlanDetailObserver implements Observer<Object> {
    public final Object host;
    public final int branch;

    public PaymentPlanDetailObserver(Object host, int branch) {
        this.host = host;
        this.branch = branch;
    }

    @Override
    public void onChanged(Object value) {
        PaymentPlanStepOneFragment fragment = (PaymentPlanStepOneFragment) this.host;
        AutoPayEnrollment detail = (AutoPayEnrollment) value;
        fragment.hideLoader();
        if (detail != null) {
            if (fragment.getEnrollData() != null) fragment.getEnrollData().plan = detail;
            fragment.setStaticPaymentPlanText();
        }
    }
}
