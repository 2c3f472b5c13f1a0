/*
 * Retry callback for a no-connection dialog: on retry it passes the category held by the stored
 * ApiError back to the host fragment's handleTag.
 */
package app.linkedaccounts2;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class LinkedAccountSelectionListener implements NoConnectionDialogFragment.RetryListener {
    public final ServiceAccountFragment host;
    public final ApiError account;

    public LinkedAccountSelectionListener(ServiceAccountFragment serviceAccountFragment, ApiError apiError) {
        this.host = serviceAccountFragment;
        this.account = apiError;
    }

    @Override
    public void onRetry() {
        this.host.handleTag(this.account.category);
    }
}
