/*
 * Retry hook for a no-connection dialog on the login screen: it hands the failed request's
 * category back to LoginActivity.dispatchRequest.
 */
package app.support;

import app.apierror.ApiError;

import app.maintenance2.NoConnectionDialog;

import com.pelnelio.scm.module.login.view.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginModuleCallback implements NoConnectionDialog.RetryCallback {
    public final LoginActivity activity;
    public final ApiError result;

    public LoginModuleCallback(LoginActivity activity, ApiError result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onRetry() {
        LoginActivity loginActivity = this.activity;
        String str = this.result.category;
        // A null category throws NullPointerException instead of being dispatched.
        Intrinsics.checkNotNull(str);
        loginActivity.dispatchRequest(str);
    }
}
