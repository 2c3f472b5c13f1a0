/*
 * Retry action for a no-connection dialog on PreLoginPayBillStepTwoFragment. On retry it hands the
 * captured ApiError's category back to callPaymentService to repeat that call.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ReloadCallback implements NoConnectionDialogFragment.RetryListener {
    public final PreLoginPayBillStepTwoFragment owner;

    public final ApiError request;

    public ReloadCallback(PreLoginPayBillStepTwoFragment preLoginPayBillStepTwoFragment, ApiError apiError) {
        this.owner = preLoginPayBillStepTwoFragment;
        this.request = apiError;
    }

    @Override // dialog.NoConnectionDialogFragment.RetryListener
    public void onRetry()
    {
        this.owner.callPaymentService(this.request.category);
    }

}
