/*
 * Retries a failed request from the no-connection dialog by passing the failed error's category
 * back to PayBillFragment.dispatchAction, so the retry is keyed by the same category that failed.
 */
package app.paybill;

import dialog.NoConnectionDialogFragment;

import app.apierror.ApiError;

public final class RetryListener implements NoConnectionDialogFragment.RetryListener {
    public final PayBillFragment host;
    public final ApiError result;

    public RetryListener(PayBillFragment payBillFragment, ApiError apiError) {
        this.host = payBillFragment;
        this.result = apiError;
    }

    @Override
    public void onRetry() {
        this.host.dispatchAction(this.result.category);
    }
}
