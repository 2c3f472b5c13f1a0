/*
 * Retries after a connection error by passing the failed error's category to
 * BudgetMyBillFragment.handleRetry, which repeats the matching budget request.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class BudgetActionCallback implements NoConnectionDialogFragment.RetryListener {

    public final BudgetMyBillFragment fragment;

    public final ApiError apiError;

    public BudgetActionCallback(BudgetMyBillFragment budgetMyBillFragment, ApiError apiError) {
        this.fragment = budgetMyBillFragment;
        this.apiError = apiError;
    }

    @Override
    public void onRetry() {
        BudgetMyBillFragment budgetMyBillFragment = this.fragment;
        // Only the GET and SET budget categories trigger a request; any other is ignored.
        String category = apiError.category;
        budgetMyBillFragment.handleRetry(category);
    }
}
