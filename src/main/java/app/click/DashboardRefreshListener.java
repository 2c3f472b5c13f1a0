/*
 * Retry handler for a no-connection dialog that calls loadLinkedAccount on the landing fragment,
 * which hides its sections and requests the payment eligibility check again.
 */
package app.click;

import dialog.NoConnectionDialogFragment;

public final class DashboardRefreshListener implements NoConnectionDialogFragment.RetryListener {
    public final ReportPaymentLandingFragment fragment;

    public DashboardRefreshListener(ReportPaymentLandingFragment reportPaymentLandingFragment) {
        this.fragment = reportPaymentLandingFragment;
    }

    @Override
    public void onRetry() {
        this.fragment.loadLinkedAccount();
    }
}
