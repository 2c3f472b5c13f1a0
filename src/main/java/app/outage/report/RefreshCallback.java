/*
 * Retry hook for the no-connection dialog: each retry asks the outage-report fragment to reload
 * its data.
 */
package app.outage.report;

import dialog.NoConnectionDialogFragment;

public final class RefreshCallback implements NoConnectionDialogFragment.RetryListener {
    public final ReportOutageServiceAddressFragment fragment;

    public RefreshCallback(ReportOutageServiceAddressFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override // app.maintenance2.NoConnectionDialogFragment.RetryListener
    public void onRetry() {
        this.fragment.refreshData();
    }
}
