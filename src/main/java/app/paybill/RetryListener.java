package app.paybill;

import app.maintenance2.NoConnectionDialog;

import app.apierror.ApiError;

public final class RetryListener implements NoConnectionDialog.RetryCallback {
    public final PayBillFragment host;
    public final ApiError result;

    public RetryListener(PayBillFragment payBillFragment, ApiError apiError) {
        this.host = payBillFragment;
        this.result = apiError;
    }

    /**
     * A retry redispatches the failed request by the error category captured when the dialog was
     * opened.
     */
    @Override
    public void onRetry() {
        this.host.dispatchAction(this.result.category);
    }
}
