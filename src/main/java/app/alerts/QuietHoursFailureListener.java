package app.alerts;

import app.data.OnConfirmListener;

/**
 * Done action of the failure dialog shown when the quiet hours could not be saved. Tapping done
 * only closes the dialog, which SuccessDialogFragment does itself; the quiet-hours screen stays
 * open with the values entered.
 */
public final class QuietHoursFailureListener implements OnConfirmListener {
    @Override
    public void onConfirm() {
    }
}
