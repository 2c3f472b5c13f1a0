package profile;

import android.view.View;

import app.profile.ChangeNameFragment;

/**
 * Retry action of the error snackbar on the change-name dialog: saves the name again.
 */
public final class ChangeNameClickListener implements View.OnClickListener {
    public final ChangeNameFragment fragment;
    public final int kind;

    public ChangeNameClickListener(ChangeNameFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.fragment.saveName();
    }
}
