package app.outage.report;

import dialog.NoConnectionDialogFragment;

/**
 * After a session timeout is handled, asks again for the customer's own account.
 */
public final class ReportOutageActionListener implements NoConnectionDialogFragment.RetryListener {
    public final ReportOutageHazardousConditionsFragment fragment;

    public ReportOutageActionListener(ReportOutageHazardousConditionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        this.fragment.requestOwnAccount();
    }
}
