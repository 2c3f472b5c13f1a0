/*
 * Forwards a retry from the no-connection dialog to EfficiencyDetailFragment.onRetry, passing the
 * failed request's category so the fragment can choose which call to repeat.
 */
package app.demandresponse;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ActionForwarder implements NoConnectionDialogFragment.RetryListener {
    public final EfficiencyDetailFragment target;
    public final ApiError request;

    public ActionForwarder(EfficiencyDetailFragment target, ApiError request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public void onRetry() {
        target.onRetry(request.category);
    }
}
