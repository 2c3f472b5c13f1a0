/*
 * Retries after a connection error by passing the failed error's category to
 * PreLoginPaymentsFragment.handleRetry, which re-sends the matching request.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class BillingAuthCallback implements NoConnectionDialogFragment.RetryListener {

    public final PreLoginPaymentsFragment fragment;

    public final ApiError apiError;

    public BillingAuthCallback(PreLoginPaymentsFragment preLoginPaymentsFragment, ApiError apiError) {
        this.fragment = preLoginPaymentsFragment;
        this.apiError = apiError;
    }

    @Override
    public void onRetry() {
        PreLoginPaymentsFragment preLoginPaymentsFragment = this.fragment;
        // A category that handleRetry does not recognise makes the retry do nothing.
        String category = apiError.category;
        preLoginPaymentsFragment.handleRetry(category);
    }
}
