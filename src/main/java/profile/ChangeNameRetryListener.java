package profile;

import dialog.NoConnectionDialogFragment;
import app.profile.ChangeNameFragment;

/**
 * Retry of the no-connection dialog on the change-name dialog: saves the name again.
 */
public final class ChangeNameRetryListener implements NoConnectionDialogFragment.RetryListener {
    public final ChangeNameFragment fragment;

    public ChangeNameRetryListener(ChangeNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        this.fragment.saveName();
    }
}
