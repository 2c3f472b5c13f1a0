/*
 * When the confirm action fires, finishes the activity that hosts the paperless alert dialog, or
 * does nothing if the dialog has no activity.
 */
package app.linkedaccounts2;

import android.app.Activity;

import app.data.OnConfirmListener;

public final class DialogDismissListener implements OnConfirmListener {
    public final PaperlessAlertDialogFragment dialog;

    public DialogDismissListener(PaperlessAlertDialogFragment paperlessAlertDialogFragment) {
        this.dialog = paperlessAlertDialogFragment;
    }

    @Override // app.data.OnConfirmListener
    public void onConfirm() {
        Activity activity = this.dialog.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
