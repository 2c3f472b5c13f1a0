package servicerequest;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;
import app.servicerequest.TrackDetailFragment;

/**
 * Retry of the no-connection dialog on the service-request details: loads the details again.
 */
public final class TrackDetailRetryListener implements NoConnectionDialogFragment.RetryListener {
    public final TrackDetailFragment fragment;
    public final ApiError error;

    public TrackDetailRetryListener(TrackDetailFragment fragment, ApiError error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void onRetry() {
        this.fragment.loadDetails();
    }
}
