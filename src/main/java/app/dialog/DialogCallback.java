package app.dialog;

import app.data.OnConfirmListener;

/**
 * Confirm action of a result dialog that only has to close: the dialog dismisses itself, so the
 * screen behind it is left as it is.
 */
public final class DialogCallback implements OnConfirmListener {

    @Override
    public void onConfirm() {
    }
}
