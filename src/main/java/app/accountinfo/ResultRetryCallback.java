/*
 * Retry callback for the no-connection dialog. On retry, it hands the failed ApiError's category
 * back to the fragment's handleApiTag.
 */
package app.accountinfo;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ResultRetryCallback implements NoConnectionDialogFragment.RetryListener {

    public final ServiceAccountFragment owner;
    public final ApiError result;

    public ResultRetryCallback(ServiceAccountFragment owner, ApiError result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onRetry() {
        owner.handleApiTag(result.category);
    }
}
