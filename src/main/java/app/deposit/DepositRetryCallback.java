package app.deposit;

import app.apierror.ApiError;
import app.stopservice.AddressSearchDialogFragment;

import dialog.NoConnectionDialogFragment;

/**
 * Retry of the no-connection dialog on the address search: repeats the request that failed, named
 * by the error's category.
 */
public final class DepositRetryCallback implements NoConnectionDialogFragment.RetryListener {
    public final AddressSearchDialogFragment fragment;
    public final ApiError error;

    public DepositRetryCallback(AddressSearchDialogFragment fragment, ApiError error) {
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public void onRetry() {
        this.fragment.handleApiResponse(this.error.category);
    }
}
