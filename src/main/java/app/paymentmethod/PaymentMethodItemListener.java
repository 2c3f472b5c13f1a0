/*
 * Popup-menu callback that forwards the chosen menu item to the payment-method select listener. It
 * passes the item's id as the action, together with the payment method captured at construction.
 */
package app.paymentmethod;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import kotlin.jvm.internal.Intrinsics;

import menu.MenuItem;

import menu.PopupMenu;

import ui.paymentmethod.PaymentMethodWithAddAdapter;

public final class PaymentMethodItemListener implements PopupMenu.ActionPopupListener {
    public final PaymentMethodWithAddAdapter.PaymentMethodSelectListener listener;
    public final AllPaymentMethodData paymentMethod;

    public PaymentMethodItemListener(PaymentMethodWithAddAdapter.PaymentMethodSelectListener paymentMethodSelectListener, AllPaymentMethodData paymentMethod) {
        this.listener = paymentMethodSelectListener;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        PaymentMethodWithAddAdapter.PaymentMethodSelectListener paymentMethodSelectListener = this.listener;
        // With a null listener a selection does nothing, but the item must still be non-null or
        // the check above throws.
        if (paymentMethodSelectListener != null) {
            paymentMethodSelectListener.onPaymentMethodSelected(this.paymentMethod, item.id);
        }
    }
}
