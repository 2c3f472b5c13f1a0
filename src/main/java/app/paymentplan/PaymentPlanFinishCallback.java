package app.paymentplan;

import app.maintenance2.NoConnectionDialog;

/**
 * Repeats the payment plan update after a failed attempt.
 */
public final class PaymentPlanFinishCallback implements NoConnectionDialog.RetryCallback {
    /**
     * The only state the retry needs. The update call itself reads everything it uses from the
     * fragment.
     */
    public final PromiseToPayFragment fragment;

    public PaymentPlanFinishCallback(PromiseToPayFragment pageskip) {
        this.fragment = pageskip;
    }

    @Override
    public void onRetry() {
        fragment.updatePaymentPlan();
    }
}
