package app.linkedaccounts2;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class ActionCallback implements NoConnectionDialogFragment.RetryListener {
    public final MailingAddressFragment fragment;
    public final ApiError error;

    public ActionCallback(MailingAddressFragment accountFragment, ApiError apiError) {
        this.fragment = accountFragment;
        this.error = apiError;
    }

    @Override
    public void onRetry() {
        // Retrying from the no-connection dialog reruns the same handling as mode 0 of
        // ApiErrorRetryListener.
        this.fragment.handleApiResult(this.error.category);
    }
}
