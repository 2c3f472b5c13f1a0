/*
 * Closes the payment flow once its dialog is confirmed: onConfirm posts event 6 on the shared
 * EventBus, then finishes the host fragment's activity if one is still attached.
 */
package app.paybill;

import android.app.Activity;

import events.EventBus;

import app.data.OnConfirmListener;

public final class ExitListener implements OnConfirmListener {
    public final PayBillFragment host;

    public ExitListener(PayBillFragment payBillFragment) {
        this.host = payBillFragment;
    }

    @Override
    public void onConfirm() {
        EventBus.INSTANCE.postEvent(6);
        Activity activity = this.host.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
