/*
 * Retry hook for the no-connection dialog of the place search: it keeps the failed ApiError and,
 * on retry, passes its category back to the search dialog's onApiResult.
 */
package app.stopservice;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;

public final class RetryCallback implements NoConnectionDialog.RetryCallback {
    public final PlaceSearchDialogFragment owner;
    /**
     * Only the category of this error is used, when the retry runs.
     */
    public final ApiError response;

    public RetryCallback(PlaceSearchDialogFragment placeSearchDialogFragment, ApiError apiError) {
        this.owner = placeSearchDialogFragment;
        this.response = apiError;
    }

    @Override // app.maintenance2.NoConnectionDialog.RetryCallback
    public void onRetry() {
        PlaceSearchDialogFragment placeSearchDialogFragment = this.owner;
        ApiError apiError = this.response;
        String str = apiError.category;
        // The category is passed as stored, null included.
        placeSearchDialogFragment.onApiResult(str);
    }
}
