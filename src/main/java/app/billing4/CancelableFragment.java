package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

/**
 * Retry of the no-connection dialog on the current bill screen: the failed request, named by the
 * error's category, is sent again through handleAction.
 */
public final class CancelableFragment implements NoConnectionDialogFragment.RetryListener {
    public final CurrentBillFragment owner;

    public final ApiError error;

    public CancelableFragment(CurrentBillFragment currentBillFragment, ApiError apiError) {
        this.owner = currentBillFragment;
        this.error = apiError;
    }

    @Override
    public void onRetry() {
        this.owner.handleAction(this.error.category);
    }
}
