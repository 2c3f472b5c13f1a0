/*
 * Handles a failed API call by choosing between session handling, dismissing the progress dialog,
 * and passing the error on to the delegate's callback. A null result or a 5xx status skips the
 * session checks and goes straight to the dialog decision.
 */
package app.api2;

import android.app.Dialog;

import account.session.SessionManager;
import account.session.StringHelpersKt;

import callback.ApiCallback;
import app.result.Result;
import progress.ProgressDialogHelper;

import com.pelnelio.scm.application.GlobalAccess;

public final class ErrorResponseHandler implements ApiCallback {
    public final BaseApi delegate;

    public ErrorResponseHandler(BaseApi baseApi) {
        this.delegate = baseApi;
    }

    @Override
    public void onError(String url, Result<? extends Object> result) {
        if (result != null) {
            int statusCode = result.statusCode;
            if (!(500 <= statusCode && statusCode < 600)) {
                // A 401 while an XSRF token is held triggers the app's backgrounding path and
                // stops there. For example, a 401 neither dismisses the dialog nor reaches the
                // delegate callback.
                if (SessionManager.INSTANCE.hasXsrfToken() && result.statusCode == 401) {
                    GlobalAccess companion = GlobalAccess.getInstance();
                    if (companion != null) {
                        companion.onAppBackgrounded();
                    }
                    return;
                }
                // Any other non-5xx status, such as 404, resets the last activity time to the last
                // login time before continuing.
                SessionManager.lastActivityTime = SessionManager.lastLoginTime;
            }
        }
        GlobalAccess companion2 = GlobalAccess.getInstance();
        // While the timeout dialog is shown, the error is not forwarded. Only the progress dialog
        // is dismissed, and it is cleared even if dismissal throws.
        if (StringHelpersKt.isTrue(companion2 != null ? Boolean.valueOf(companion2.getTimeoutDialogShown()) : null)) {
            try {
                Dialog dialog = ProgressDialogHelper.dialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            } finally {
                ProgressDialogHelper.dialog = null;
            }
        } else {
            // Otherwise the error reaches the callback held by the delegate, if one is set.
            ApiCallback apiCallback = this.delegate.config;
            if (apiCallback != null) {
                apiCallback.onError(url, result);
            }
        }
    }
}
