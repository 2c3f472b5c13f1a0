package app.paymentplan;

import dialog.NoConnectionDialogFragment;

/**
 * Repeats the payment plan update after a failed attempt.
 */
public final class PaymentPlanFinishCallback implements NoConnectionDialogFragment.RetryListener {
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
