/*
 * Adapts a retry from the no-connection dialog into the deposit flow, passing the stored error's
 * category to onAuthTokenResult so the auth token can be fetched again.
 */
package app.stopservice;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;

public final class AuthTokenCallback implements NoConnectionDialog.RetryCallback {
    public final PayDepositFlowFragment fragment;
    public final ApiError result;

    public AuthTokenCallback(PayDepositFlowFragment fragment, ApiError result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onRetry() {
        fragment.onAuthTokenResult(result.category);
    }
}
