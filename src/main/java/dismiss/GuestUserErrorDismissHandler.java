package dismiss;

import app.data.OnConfirmListener;

/**
 * Done action of the failure dialog shown when a guest-user request failed. Tapping done only closes the dialog, which
 * SuccessDialogFragment does itself, so nothing more happens.
 */
public final class GuestUserErrorDismissHandler implements OnConfirmListener {
    @Override
    public void onConfirm() {
    }
}
