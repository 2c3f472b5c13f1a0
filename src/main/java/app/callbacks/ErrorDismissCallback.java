package app.callbacks;

import app.data.OnConfirmListener;

/**
 * Confirm action of an error or result dialog that only needs to close: the dialog dismisses
 * itself, so nothing else happens.
 */
public final class ErrorDismissCallback implements OnConfirmListener {
    public ErrorDismissCallback() {
    }

    @Override
    public void onConfirm() {
    }
}
