package app.billing4;

import app.maintenance2.NoConnectionDialog;
import app.apierror.ApiError;

/**
 * Keeps the ApiError captured at construction. A retry replays its category through handleApiCode.
 */
public final class PlanConfirmCallback implements NoConnectionDialog.RetryCallback {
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
        int i = BillingHistoryFragment.ZERO_VALUE;
        fragment.handleApiCode(category);
    }
}
