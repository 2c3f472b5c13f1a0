/*
 * Retry action for a no-connection dialog shown by AutoPayEnrollFragment. On retry it calls
 * submitRecurringPayment again with the category of the ApiError captured at construction.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class PaymentCallback implements NoConnectionDialogFragment.RetryListener {
    public final AutoPayEnrollFragment owner;

    public final ApiError request;

    public PaymentCallback(AutoPayEnrollFragment autoPayEnrollFragment, ApiError apiError) {
        this.owner = autoPayEnrollFragment;
        this.request = apiError;
    }

    @Override // dialog.NoConnectionDialogFragment.RetryListener
    public void onRetry() {
        this.owner.submitRecurringPayment(this.request.category);
    }
}
