/*
 * Connects the no-connection dialog's retry button to the profile fragment. onRetry passes the
 * category of the ApiError captured at construction to the fragment's onTagResult, so the fragment
 * runs its handling for that category again.
 */
package app.profile;

import app.apierror.ApiError;
import dialog.NoConnectionDialogFragment;

/**
 * Retry callback of the no-connection dialog.
 */
public final class AccountActionCallback implements NoConnectionDialogFragment.RetryListener {

    public final MyProfileFragment profileFragment;
    public final ApiError accountInfo;

    public AccountActionCallback(MyProfileFragment fragment, ApiError accountInfo) {
        this.profileFragment = fragment;
        this.accountInfo = accountInfo;
    }

    @Override
    public void onRetry() {
        profileFragment.onTagResult(accountInfo.category);
    }
}
