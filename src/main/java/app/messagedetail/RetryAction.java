package app.messagedetail;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

/**
 * Retrying from the no-connection dialog re-runs the message request that failed, chosen by the
 * failed request's category tag.
 */
public final class RetryAction implements NoConnectionDialogFragment.RetryListener {
    public final MessageDetailFragment fragment;
    public final ApiError error;

    public RetryAction(MessageDetailFragment fragment, ApiError error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void onRetry() {
        this.fragment.dispatchAction(this.error.category);
    }
}
