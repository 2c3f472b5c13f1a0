/*
 * Resends the login-help request when the no-connection dialog's retry is chosen, reusing the
 * email, account number and comment stored by the fragment's last submitRequest call.
 */
package app.loginhelp;

import app.maintenance2.NoConnectionDialog;

public final class SubmitActionListener implements NoConnectionDialog.RetryCallback {
    public final LoginHelpFragment fragment;

    public SubmitActionListener(LoginHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        LoginHelpFragment loginHelpFragment = this.fragment;
        loginHelpFragment.submitRequest(loginHelpFragment.emailAddress, loginHelpFragment.accountNumber, loginHelpFragment.commentMessage);
    }
}
