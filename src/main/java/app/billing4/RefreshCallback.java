/*
 * Retry action for a no-connection dialog on the first bill-payment step. On retry it passes the
 * failed call's category from the captured ApiError to handleRequestTag.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class RefreshCallback implements NoConnectionDialogFragment.RetryListener {
    public final BillPaymentStepOneFragment owner;

    public final ApiError request;

    public RefreshCallback(BillPaymentStepOneFragment billPaymentStepOneFragment, ApiError apiError) {
        this.owner = billPaymentStepOneFragment;
        this.request = apiError;
    }

    @Override // dialog.NoConnectionDialogFragment.RetryListener
    public void onRetry() {
        this.owner.handleRequestTag(this.request.category);
    }
}
