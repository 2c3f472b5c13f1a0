package app.dialog;

import app.data.OnConfirmListener;

/**
 * Confirm callback for a dialog that only informs: confirming just closes the dialog.
 */
public final class EmptyDialogCallback implements OnConfirmListener {

    @Override
    public void onConfirm() {
    }
}
