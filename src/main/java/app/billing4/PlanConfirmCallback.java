/*
 * Retry callback for a no-connection dialog on BillingHistoryFragment. onRetry passes the category
 * of the ApiError captured at construction to handleApiCode.
 */
package app.billing4;

import dialog.NoConnectionDialogFragment;
import app.apierror.ApiError;

public final class PlanConfirmCallback implements NoConnectionDialogFragment.RetryListener {
    public final BillingHistoryFragment owner;
    public final ApiError item;

    public PlanConfirmCallback(BillingHistoryFragment billingHistoryFragment, ApiError apiError) {
        this.owner = billingHistoryFragment;
        this.item = apiError;
    }

    @Override
    public void onRetry() {
        BillingHistoryFragment fragment = this.owner;
        String category = this.item.category;
        fragment.handleApiCode(category);
    }
}
