package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

/**
 * Retry action of the no-connection dialog on the billing query screen: the failed request's
 * category (BILLING_QUERIES or UPLOAD_ATTACHMENT) is run again through onActionResult.
 */
public final class AddressSearchRetry implements NoConnectionDialogFragment.RetryListener {
    public final BillingQueryFragment owner;

    public final ApiError request;

    public AddressSearchRetry(BillingQueryFragment billingQueryFragment, ApiError apiError) {
        this.owner = billingQueryFragment;
        this.request = apiError;
    }

    @Override
    public void onRetry() {
        this.owner.onActionResult(this.request.category);
    }
}
