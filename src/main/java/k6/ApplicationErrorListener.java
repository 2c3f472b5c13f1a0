package k6;

import app.data.OnConfirmListener;

/**
 * Done action of the failure dialog shown when the efficiency applications could not be loaded. Tapping done only closes the dialog, which
 * SuccessDialogFragment does itself, so nothing more happens.
 */
public final class ApplicationErrorListener implements OnConfirmListener {
    @Override
    public void onConfirm() {
    }
}
