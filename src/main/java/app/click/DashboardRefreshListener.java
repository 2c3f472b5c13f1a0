package app.click;

import app.maintenance2.NoConnectionDialog;

public final class DashboardRefreshListener implements NoConnectionDialog.RetryCallback {
    public final ReportPaymentLandingFragment fragment;

    public DashboardRefreshListener(ReportPaymentLandingFragment reportPaymentLandingFragment) {
        this.fragment = reportPaymentLandingFragment;
    }

    @Override
    public void onRetry() {
        // Retry repeats the account choice and the eligibility check from the start.
        this.fragment.loadLinkedAccount();
    }
}
