package app.listeners;

import app.data.OnConfirmListener;

/**
 * Action of a failure dialog that is not bound to any screen: confirming only closes the dialog.
 */
public final class PayBillFailureListener implements OnConfirmListener {
    @Override
    public void onConfirm() {
    }
}
