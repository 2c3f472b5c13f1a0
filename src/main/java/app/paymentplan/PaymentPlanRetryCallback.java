/*
 * Holds the enrolled-plan fragment and the error that failed, so a retry from the no-connection
 * dialog can pass that error's category back to the fragment.
 */
package app.paymentplan;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

/**
 * Repeats the enrolled-plan request that matches the failed request's category.
 */
public final class PaymentPlanRetryCallback implements NoConnectionDialogFragment.RetryListener {
    public final PromiseToPayEnrolledFragment fragment;
    public final ApiError source;

    public PaymentPlanRetryCallback(PromiseToPayEnrolledFragment pagesite, ApiError pageskip) {
        this.fragment = pagesite;
        this.source = pageskip;
    }

    @Override
    public void onRetry() {
        // handleRetry ignores any category it does not match, including null, so nothing reruns.
        fragment.handleRetry(source.category);
    }
}
