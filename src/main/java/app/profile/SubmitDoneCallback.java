/*
 * Retry listener for the no-connection dialog that calls submit again on the owning
 * ChangeEmailDialog.
 */
package app.profile;

import dialog.NoConnectionDialogFragment;

public final class SubmitDoneCallback implements NoConnectionDialogFragment.RetryListener {
    public final ChangeEmailDialog owner;

    public SubmitDoneCallback(ChangeEmailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onRetry() {
        ChangeEmailDialog dialog = owner;
        dialog.submit();
    }
}
