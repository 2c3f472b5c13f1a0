package app.paybill2;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

/**
 * Retry hook for the guest pay-bill flow once the session is renewed: the request that expired is
 * sent again, chosen by its request tag.
 */
public final class SessionRefreshCallback implements NoConnectionDialogFragment.RetryListener {
    public final PayBillFragment fragment;
    public final ApiError error;

    public SessionRefreshCallback(PayBillFragment payBillFragment, ApiError apiError) {
        this.fragment = payBillFragment;
        this.error = apiError;
    }

    @Override
    public void onRetry() {
        this.fragment.handleAction(this.error.category);
    }
}
