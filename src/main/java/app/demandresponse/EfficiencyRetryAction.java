package app.demandresponse;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

/**
 * No-connection retry for EfficiencyDetailFragment: repeats the request the failed call's
 * category names.
 */
public final class EfficiencyRetryAction implements NoConnectionDialogFragment.RetryListener {
    public final EfficiencyDetailFragment fragment;
    public final ApiError error;

    public EfficiencyRetryAction(EfficiencyDetailFragment fragment, ApiError error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void onRetry() {
        this.fragment.onRetry(this.error.category);
    }
}
