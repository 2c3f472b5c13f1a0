package k6;

import app.data.OnConfirmListener;

/**
 * Done action of the failure dialog shown when the ways-to-save list could not be loaded. Tapping done only closes the dialog, which
 * SuccessDialogFragment does itself, so nothing more happens.
 */
public final class WaysToSaveErrorListener implements OnConfirmListener {
    @Override
    public void onConfirm() {
    }
}
