/*
 * Handles the retry button of the no-connection dialog: onRetry passes the category of the stored
 * ApiError back to the billing summary activity's handleEvent, so the activity handles that
 * category again.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

public final class BillingSummaryClickHandler implements NoConnectionDialogFragment.RetryListener {

    public final ApiError summary;

    public final BillingSummaryActivity activity;

    public BillingSummaryClickHandler(BillingSummaryActivity billingSummaryActivity, ApiError summary2) {
        this.activity = billingSummaryActivity;
        this.summary = summary2;
    }

    @Override
    public void onRetry() {
        this.activity.handleEvent(this.summary.category);
    }
}
