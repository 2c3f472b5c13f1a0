package app.actions;

import android.view.View;

import app.billing.view.BillingHistoryAdapter;
import app.billing2.Payment;

/**
 * Click on a billing-history row: hands the row's payment to the adapter's listener. The mode is
 * the one its caller chose.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final Object listener;
    public final Object data;
    public final int mode;

    public CallbackClickListener(Object listener, Object data, int mode) {
        this.listener = listener;
        this.data = data;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        ((BillingHistoryAdapter.BillingHistoryListener) listener).onPaymentSelected((Payment) data);
    }
}
