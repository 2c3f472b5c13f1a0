/*
 * Retry listener for the no-connection dialog. On retry it hands the failed error's category back
 * to the unenroll fragment's handleAction, which re-issues the request tagged with that category.
 */
package app.elnelio;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class BudgetActionCallback implements NoConnectionDialogFragment.RetryListener {
    @Override
    public void onRetry() {
        this.fragment.handleAction(error.category);
    }

    public BudgetActionCallback(ElneLioUnenrollFragment fragment, ApiError var3) {
        this.fragment = fragment;
        this.error = var3;
    }

    public final ElneLioUnenrollFragment fragment;
    public final ApiError error;
}
