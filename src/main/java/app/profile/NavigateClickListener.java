/*
 * Handles clicks for ChangeNameFragment. Mode 0 dismisses the fragment as a dialog. Any other mode
 * calls saveName directly, without the FormValidator step that ShowChooserClickListener runs.
 */
package app.profile;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NavigateClickListener implements View.OnClickListener {
    public final ChangeNameFragment owner;
    public final int mode;

    public NavigateClickListener(ChangeNameFragment owner,int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        switch (mode) {
            case 0:
                DialogFragment dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            default:
                ChangeNameFragment fragment = owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.saveName();
                break;
        }
    }
}
