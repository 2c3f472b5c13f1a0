/*
 * Retry callback for the no-connection dialog. On retry it passes the stored ApiError's category
 * back to the fragment's handleApiResponse.
 */
package app.upload;

import app.apierror.ApiError;

import app.maintenance2.NoConnectionDialog;

public final class UploadConfirmTask implements NoConnectionDialog.RetryCallback {

    public final GarvaVioFragment owner;

    /**
     * Captured at construction; only its category is read, and only on retry.
     */
    public final ApiError request;

    public UploadConfirmTask(GarvaVioFragment garvaVioFragment, ApiError apiError) {
        this.owner = garvaVioFragment;
        this.request = apiError;
    }

    @Override
    public void onRetry() {
        GarvaVioFragment garvaVioFragment = owner;
        String category = request.category;
        garvaVioFragment.handleApiResponse(category);
    }
}
