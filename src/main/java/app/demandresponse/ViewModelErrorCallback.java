/*
 * Retry listener for the no-connection dialog. It hands the stored ApiError's category to
 * handleEvent on the DrEventListFragment it was built with.
 */
package app.demandresponse;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ViewModelErrorCallback implements NoConnectionDialogFragment.RetryListener {
    public final DrEventListFragment target;

    public final ApiError result;

    public ViewModelErrorCallback(DrEventListFragment drEventListFragment, ApiError apiError) {
        this.target = drEventListFragment;
        this.result = apiError;
    }

    @Override // app.maintenance2.NoConnectionDialog.RetryCallback
    public final void onRetry() {
        int i = DrEventListFragment.INITIAL_TAB;
        this.target.handleEvent(this.result.category);
    }
}
