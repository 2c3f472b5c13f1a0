/*
 * Retry handler for the no-connection dialog on the detail screen. Only a failure tagged
 * SERVICE_TRACKING_DETAILS_TAG, the tag loadDetails sends, triggers a reload.
 */
package app.servicerequest;

import java.util.Objects;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;
import app.parse2.ParseConstants;

import kotlin.jvm.internal.Intrinsics;

public final class TrackTagCallback implements NoConnectionDialog.RetryCallback {

    public final TrackDetailFragment fragment;
    public final ApiError tagHolder;

    public TrackTagCallback(TrackDetailFragment fragment, ApiError tagHolder) {
        this.fragment = fragment;
        this.tagHolder = tagHolder;
    }

    @Override
    public void onRetry() {
        String tag = tagHolder.category;
        Objects.requireNonNull(fragment);
        // Any other tag, or a null one, is ignored.
        if (Intrinsics.areEqual(tag, "SERVICE_TRACKING_DETAILS_TAG")) {
            fragment.loadDetails();
        }
    }
}
