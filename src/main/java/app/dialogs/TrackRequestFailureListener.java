package app.dialogs;

import app.data.OnConfirmListener;

/**
 * Action of a result dialog that is not bound to any screen: confirming only closes the dialog.
 */
public final class TrackRequestFailureListener implements OnConfirmListener {
    @Override
    public void onConfirm() {
    }
}
