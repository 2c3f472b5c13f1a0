package app.paymentmethod.ui;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

/**
 * Retry hook for ManagePaymentMethodFragment once the session is renewed: the request that failed
 * is sent again, chosen by the error's request tag.
 */
public final class SessionRetryAction implements NoConnectionDialogFragment.RetryListener {
    public final ManagePaymentMethodFragment fragment;
    public final ApiError error;

    public SessionRetryAction(ManagePaymentMethodFragment managePaymentMethodFragment, ApiError apiError) {
        this.fragment = managePaymentMethodFragment;
        this.error = apiError;
    }

    @Override
    public void onRetry() {
        this.fragment.handleResponseCode(this.error.category);
    }
}
