package app.billing4;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;

/**
 * Retry action for the no-connection dialog. It resubmits the recurring payment with the category
 * carried by the failed request's error.
 */
public final class PaymentCallback implements NoConnectionDialog.RetryCallback {
    public final AutoPayEnrollFragment owner;

    public final ApiError request;

    public PaymentCallback(AutoPayEnrollFragment autoPayEnrollFragment, ApiError apiError) {
        this.owner = autoPayEnrollFragment;
        this.request = apiError;
    }

    @Override // app.maintenance2.NoConnectionDialog.RetryCallback
    public void onRetry() {
        this.owner.submitRecurringPayment(this.request.category);
    }
}
