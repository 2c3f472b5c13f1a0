/*
 * Click listener for ChangePhoneDialog in which the type picks the action: 0 dismisses the dialog,
 * and any other value calls savePhoneNumber directly.
 */
package app.enroll.listeners;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PanelClickListener implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final ChangePhoneDialog owner;

    public PanelClickListener(ChangePhoneDialog changePhoneDialog, int i) {
        this.type = i;
        this.owner = changePhoneDialog;
    }

    public static final void onClick$lambda$1(ChangePhoneDialog changePhoneDialog, View view) {
        Intrinsics.checkNotNullParameter(changePhoneDialog, "this$0");
        changePhoneDialog.savePhoneNumber();
    }

    /**
     * ChangePhoneDialog is passed here as a DialogFragment, so it is one, and dismiss closes it.
     */
    public static final void onClick$lambda$0(DialogFragment dialogFragment, View view) {
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        dialogFragment.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                PanelClickListener.onClick$lambda$0(this.owner, view);
                return;
            default:
                PanelClickListener.onClick$lambda$1(this.owner, view);
                return;
        }
    }
}
