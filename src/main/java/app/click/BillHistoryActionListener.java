/*
 * Retry handler for a no-connection dialog. It re-runs the fragment's loadBillHistory with the
 * category carried by the failed call's ApiError, and that method only resubmits when the category
 * matches.
 */
package app.click;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class BillHistoryActionListener implements NoConnectionDialogFragment.RetryListener {
    public final ReportPaymentFragment fragment;
    public final ApiError result;

    public BillHistoryActionListener(ReportPaymentFragment reportPaymentFragment, ApiError errorResult) {
        this.fragment = reportPaymentFragment;
        this.result = errorResult;
    }

    @Override
    public void onRetry() {
        this.fragment.loadBillHistory(this.result.category);
    }
}
