/*
 * Retry listener for the no-connection dialog. On retry, it passes the category of the ApiError it
 * was built with back to the fragment's handleResponseCode.
 */
package app.paymentmethod.ui;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ItemSelectedCallback implements NoConnectionDialogFragment.RetryListener {
    public final ManagePaymentMethodFragment fragment;
    public final ApiError error;

    public ItemSelectedCallback(ManagePaymentMethodFragment managePaymentMethodFragment, ApiError apiError) {
        this.fragment = managePaymentMethodFragment;
        this.error = apiError;
    }

    @Override
    public void onRetry() {
        ManagePaymentMethodFragment managePaymentMethodFragment = this.fragment;
        String category = this.error.category;
        managePaymentMethodFragment.handleResponseCode(category);
    }
}
