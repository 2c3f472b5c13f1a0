/*
 * Retry listener for the enrollment flow's no-connection dialog; it keeps the failed error so
 * onRetry can choose between the eligibility request and the plan submission.
 */
package app.paymentplan;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

import java.util.Objects;

/**
 * Repeats the eligibility request or the plan submission, depending on the failed request's category.
 */
public final class StepRetryCallback implements NoConnectionDialogFragment.RetryListener {
    public final PromiseToPayEnrollmentFragment fragment;
    public final ApiError source;

    public StepRetryCallback(PromiseToPayEnrollmentFragment ctx, ApiError src) {
        this.fragment = ctx;
        this.source = src;
    }

    @Override
    public void onRetry() {
        // Objects.equals accepts a null category; every category other than "IL-CX_035", including
        // null, resubmits the plan.
        if (Objects.equals(source.category, "IL-CX_035")) {
            fragment.sendMobileNotification();
        } else {
            fragment.submitPaymentPlan();
        }
    }
}
