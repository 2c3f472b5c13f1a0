/*
 * When the no-connection dialog's retry is pressed, passes the category of the ApiError captured
 * at construction to PayBillFragment.handleAuthResult; no other part of the error is used.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ActivityValueCallback implements NoConnectionDialogFragment.RetryListener {

    public final PayBillFragment fragment;
    public final ApiError source;

    public ActivityValueCallback(PayBillFragment payBillFragment, ApiError apiError) {
        this.fragment = payBillFragment;
        this.source = apiError;
    }

    @Override
    public void onRetry() {
        fragment.handleAuthResult(this.source.category);
    }
}
