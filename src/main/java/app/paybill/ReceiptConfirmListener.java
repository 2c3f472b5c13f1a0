/*
 * Runs when the receipt from PaymentStateObserver is confirmed. It shows the app-rating prompt for
 * the current account number, posts event 6 on the EventBus, then finishes the host activity when
 * one is attached.
 */
package app.paybill;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import events.EventBus;

import app.data.OnConfirmListener;

import account.session.AppHelpers;
import account.session.SessionManager;

public final class ReceiptConfirmListener implements OnConfirmListener {
    public final PayBillFragment host;

    public ReceiptConfirmListener(PayBillFragment payBillFragment) {
        this.host = payBillFragment;
    }

    @Override
    public void onConfirm() {
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        FragmentActivity activity = this.host.getActivity();
        helper.showAppRatingPrompt(activity, 1, SessionManager.INSTANCE.getAccountNumber());
        EventBus.INSTANCE.postEvent(6);
        Activity activity2 = this.host.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
    }
}
