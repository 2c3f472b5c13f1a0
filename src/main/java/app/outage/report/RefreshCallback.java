package app.outage.report;

import app.maintenance2.NoConnectionDialog;

/**
 * Retry from the no-connection dialog reloads the fragment through refreshData.
 */
public final class RefreshCallback implements NoConnectionDialog.RetryCallback {
    public final ReportOutageServiceAddressFragment fragment;

    public RefreshCallback(ReportOutageServiceAddressFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override // app.maintenance2.NoConnectionDialog.RetryCallback
    public void onRetry() {
        this.fragment.refreshData();
    }
}
