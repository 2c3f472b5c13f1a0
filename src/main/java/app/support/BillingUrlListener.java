/*
 * Forwards a retry tap from the no-connection dialog to the ForgotUsernamePasswordFragment,
 * handing it the category string of the stored ApiError through onResponseCode.
 */
package app.support;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;

public final class BillingUrlListener implements NoConnectionDialog.RetryCallback {
    public final ForgotUsernamePasswordFragment fragment;
    public final ApiError link;

    public BillingUrlListener(ForgotUsernamePasswordFragment forgotUsernamePasswordFragment, ApiError apiError) {
        this.fragment = forgotUsernamePasswordFragment;
        this.link = apiError;
    }

    @Override // app.maintenance2.NoConnectionDialog.RetryCallback
    public void onRetry() {
        ForgotUsernamePasswordFragment forgotUsernamePasswordFragment = this.fragment;
        // The category is read at retry time, so it reflects the ApiError's value when the retry
        // happens.
        String linkTxt = this.link.category;
        forgotUsernamePasswordFragment.onResponseCode(linkTxt);
    }
}
