/*
 * Retry handler for the no-connection dialog: it passes the failed call's ApiError category to
 * SavedFormsFragment.handleResult, which re-issues the matching request.
 */
package app.servicerequest;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;

public final class ServiceTagCallback implements NoConnectionDialog.RetryCallback {

    public final SavedFormsFragment fragment;
    public final ApiError tagHolder;

    public ServiceTagCallback(SavedFormsFragment fragment, ApiError tagHolder) {
        this.fragment = fragment;
        this.tagHolder = tagHolder;
    }

    @Override
    public void onRetry() {
        String tag = tagHolder.category;
        fragment.handleResult(tag);
    }
}
