package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

/**
 * Retry action of the no-connection dialog on the level pay screen: the failed request's category
 * is handed back to handleEnrollmentEvent, which sends it again.
 */
public final class LevelPayRetry implements NoConnectionDialogFragment.RetryListener {
    public final LevelPayFragment owner;

    public final ApiError request;

    public LevelPayRetry(LevelPayFragment levelPayFragment, ApiError apiError) {
        this.owner = levelPayFragment;
        this.request = apiError;
    }

    @Override
    public void onRetry() {
        this.owner.handleEnrollmentEvent(this.request.category);
    }
}
