package app.outage.report;

import dialog.NoConnectionDialogFragment;

/**
 * Retry of the no-connection dialog: sends the outage report again.
 */
public final class OutageSubmitListener implements NoConnectionDialogFragment.RetryListener {
    public final ReportOutageFragment fragment;

    public OutageSubmitListener(ReportOutageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        this.fragment.submitOutageReport(this.fragment.getOutageReportRequestData());
    }
}
