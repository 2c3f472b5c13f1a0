package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

/**
 * Retry of the no-connection dialog on the billing history screen: the failed request, named by
 * the error's category, is sent again through handleApiCode.
 */
public final class ApiErrorCallback implements NoConnectionDialogFragment.RetryListener {
    public final BillingHistoryFragment owner;

    public final ApiError error;

    public ApiErrorCallback(BillingHistoryFragment billingHistoryFragment, ApiError apiError) {
        this.owner = billingHistoryFragment;
        this.error = apiError;
    }

    @Override
    public void onRetry() {
        this.owner.handleApiCode(this.error.category);
    }
}
