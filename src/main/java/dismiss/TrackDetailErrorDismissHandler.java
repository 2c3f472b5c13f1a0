package dismiss;

import app.data.OnConfirmListener;

/**
 * Done action of the failure dialog shown when the service-request details could not be loaded. Tapping done only closes the dialog, which
 * SuccessDialogFragment does itself, so nothing more happens.
 */
public final class TrackDetailErrorDismissHandler implements OnConfirmListener {
    @Override
    public void onConfirm() {
    }
}
