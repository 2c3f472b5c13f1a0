/*
 * Retry handler for the no-connection dialog: on retry it passes the stored error's category back
 * to the fragment's enrollment event handler.
 */
package app.billing4;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

public final class AccountActionCallback implements NoConnectionDialogFragment.RetryListener {
    public final LevelPayFragment fragment;
    public final ApiError accountInfo;

    public AccountActionCallback(LevelPayFragment fragment, ApiError info) {
        this.fragment = fragment;
        this.accountInfo = info;
    }

    @Override
    public void onRetry() {
        fragment.handleEnrollmentEvent(accountInfo.category);
    }
}
