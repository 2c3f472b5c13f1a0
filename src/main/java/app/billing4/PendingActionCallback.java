/*
 * On retry from the no-connection dialog, asks AutoPayStepOneFragment again for its payment
 * method, passing the category of the ApiError captured when this callback was built.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class PendingActionCallback implements NoConnectionDialogFragment.RetryListener {
    public final AutoPayStepOneFragment fragment;
    public final ApiError data;

    public PendingActionCallback(AutoPayStepOneFragment fragment, ApiError data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onRetry() {
        fragment.requestPaymentMethod(data.category);
    }
}
