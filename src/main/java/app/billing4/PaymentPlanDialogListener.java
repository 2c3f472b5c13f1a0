package app.billing4;

import android.view.View;

/**
 * OK button of the payment plan screen's alerts. Kind 1 closes the "plan cancelled" message by
 * reloading the plan status, so the screen shows the account without the plan.
 */
public final class PaymentPlanDialogListener implements View.OnClickListener {
    public final PaymentPlanFragment fragment;
    public final int kind;

    public PaymentPlanDialogListener(PaymentPlanFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (this.kind == 1) {
            this.fragment.loadEnrollmentStatus();
        }
    }
}
