/*
 * Retry action for a no-connection dialog on ChoosePaymentMethodFragment. On retry it passes the
 * original error's category back to the fragment's onPaymentTagResult, so the same category is
 * handled again.
 */
package app.paymentmethod.ui;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class RefreshCallback implements NoConnectionDialogFragment.RetryListener {
    public final ChoosePaymentMethodFragment fragment;
    public final ApiError result;

    public RefreshCallback(ChoosePaymentMethodFragment choosePaymentMethodFragment, ApiError apiError) {
        this.fragment = choosePaymentMethodFragment;
        this.result = apiError;
    }

    @Override
    public void onRetry() {
        ChoosePaymentMethodFragment choosePaymentMethodFragment = this.fragment;
        String category = this.result.category;
        choosePaymentMethodFragment.onPaymentTagResult(category);
    }
}
