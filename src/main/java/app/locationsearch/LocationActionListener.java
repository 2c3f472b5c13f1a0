/*
 * Retry callback for the no-connection dialog. It passes the category of the stored ApiError back
 * to PaymentLocationFragment.onPaymentLocationChanged each time the user retries.
 */
package app.locationsearch;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class LocationActionListener implements NoConnectionDialogFragment.RetryListener {
    public final PaymentLocationFragment fragment;
    public final ApiError item;

    public LocationActionListener(PaymentLocationFragment fragment, ApiError item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onRetry() {
        PaymentLocationFragment fragment = this.fragment;
        String category = item.category;
        fragment.onPaymentLocationChanged(category);
    }
}
