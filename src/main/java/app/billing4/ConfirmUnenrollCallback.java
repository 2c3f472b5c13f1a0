/*
 * Retry hook for a no-connection dialog that holds the ApiError from the failed call. On retry, it
 * reruns the CurrentBillFragment action named by that error's category.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ConfirmUnenrollCallback implements NoConnectionDialogFragment.RetryListener {
    public final CurrentBillFragment fragment;
    public final ApiError data;

    public ConfirmUnenrollCallback(CurrentBillFragment fragment, ApiError data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onRetry() {
        fragment.handleAction(data.category);
    }
}
