package app.servicerequest;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;

/**
 * Retry handler for the no-connection dialog: it hands the failed call's ApiError category to
 * TrackRequestFragment.reloadOnTag.
 */
public final class TrackListCallback implements NoConnectionDialog.RetryCallback {

    public final TrackRequestFragment fragment;
    public final ApiError tagHolder;

    public TrackListCallback(TrackRequestFragment fragment, ApiError tagHolder) {
        this.fragment = fragment;
        this.tagHolder = tagHolder;
    }

    @Override
    public void onRetry() {
        String tag = tagHolder.category;
        fragment.reloadOnTag(tag);
    }
}
