package profile;

import dialog.NoConnectionDialogFragment;
import app.profile.SecurityQuestionDialog;

/**
 * Retry of the no-connection dialog on the security-question dialog: submits the answer again.
 */
public final class SecurityQuestionRetryListener implements NoConnectionDialogFragment.RetryListener {
    public final SecurityQuestionDialog dialog;

    public SecurityQuestionRetryListener(SecurityQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRetry() {
        this.dialog.submit();
    }
}
