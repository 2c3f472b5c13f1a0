package app.paymentmethod.ui;

import android.view.View;

import app.apierror.ApiError;

/**
 * Retry action of ManagePaymentMethodFragment's connection-error snackbar: the request that failed
 * is sent again, chosen by the error's request tag. The mode is the one its caller chose.
 */
public final class ErrorRetryListener implements View.OnClickListener {
    public final ManagePaymentMethodFragment fragment;
    public final ApiError error;
    public final int mode;

    public ErrorRetryListener(ManagePaymentMethodFragment managePaymentMethodFragment, ApiError apiError, int mode) {
        this.fragment = managePaymentMethodFragment;
        this.error = apiError;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        this.fragment.handleResponseCode(this.error.category);
    }
}
