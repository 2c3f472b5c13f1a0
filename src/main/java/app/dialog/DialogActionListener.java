package app.dialog;

import app.data.OnConfirmListener;

/**
 * Done action of a result dialog that needs nothing after it closes; SuccessDialogFragment closes
 * itself when done is tapped.
 */
public final class DialogActionListener implements OnConfirmListener {
    @Override
    public void onConfirm() {
    }
}
