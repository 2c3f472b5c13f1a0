/*
 * Retry action for the no-connection dialog that AddPaymentMethodFragment shows. On retry it calls
 * the fragment's fetchProfile, whatever the stored error was.
 */
package app.paymentmethod.ui;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ConfirmCallback implements NoConnectionDialogFragment.RetryListener {
    public final AddPaymentMethodFragment fragment;
    public final ApiError result;

    public ConfirmCallback(AddPaymentMethodFragment addPaymentMethodFragment, ApiError apiError) {
        this.fragment = addPaymentMethodFragment;
        this.result = apiError;
    }

    @Override
    public void onRetry() {
        AddPaymentMethodFragment addPaymentMethodFragment = this.fragment;
        String category = this.result.category;
        addPaymentMethodFragment.fetchProfile();
    }
}
