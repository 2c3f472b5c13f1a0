package profile;

import android.view.View;

import app.profile.ChangeEmailDialog;

/**
 * Retry action of the error snackbar on the change-email dialog: submits the address again.
 */
public final class ProfileEditClickListener implements View.OnClickListener {
    public final ChangeEmailDialog dialog;
    public final int kind;

    public ProfileEditClickListener(ChangeEmailDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.dialog.submit();
    }
}
