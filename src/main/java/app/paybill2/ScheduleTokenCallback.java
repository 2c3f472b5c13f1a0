/*
 * Retry listener for the no-connection dialog. It calls performSecurePayment on the fragment with
 * the category of the ApiError given at construction, so each retry repeats the same call.
 */
package app.paybill2;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ScheduleTokenCallback implements NoConnectionDialogFragment.RetryListener {
    public final PayBillFragment fragment;
    public final ApiError token;

    public ScheduleTokenCallback(PayBillFragment fragment, ApiError token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public void onRetry() {
        PayBillFragment fragment = this.fragment;
        String category = this.token.category;
        fragment.performSecurePayment(category);
    }
}
