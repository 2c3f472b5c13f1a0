package app.outage.report;

import dialog.NoConnectionDialogFragment;

/**
 * After a session timeout is handled, looks the account up again.
 */
public final class AccountInfoActionListener implements NoConnectionDialogFragment.RetryListener {
    public final ReportOutageAccountInfoFragment fragment;

    public AccountInfoActionListener(ReportOutageAccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        this.fragment.submitAccountInfo();
    }
}
