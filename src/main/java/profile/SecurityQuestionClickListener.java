package profile;

import android.view.View;

import app.profile.SecurityQuestionDialog;

/**
 * Retry action of the error snackbar on the security-question dialog: submits the answer again.
 */
public final class SecurityQuestionClickListener implements View.OnClickListener {
    public final SecurityQuestionDialog dialog;
    public final int kind;

    public SecurityQuestionClickListener(SecurityQuestionDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.dialog.submit();
    }
}
