/*
 * When the user taps retry in the no-connection dialog, hands the stored error's category back to
 * the address search dialog's handleApiResponse.
 */
package app.stopservice;

import app.apierror.ApiError;
import app.maintenance2.NoConnectionDialog;

public final class RetryActionCallback implements NoConnectionDialog.RetryCallback {
    public final AddressSearchDialogFragment owner;
    public final ApiError account;

    public RetryActionCallback(AddressSearchDialogFragment addressSearchDialogFragment, ApiError apiError) {
        this.owner = addressSearchDialogFragment;
        this.account = apiError;
    }

    @Override
    public void onRetry() {
        AddressSearchDialogFragment addressSearchDialogFragment = this.owner;
        String category = this.account.category;
        addressSearchDialogFragment.handleApiResponse(category);
    }
}
