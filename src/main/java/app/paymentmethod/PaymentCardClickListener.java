/*
 * Handles clicks on a whole payment-method row and is created by PaymentMethodViewHolder.bind with
 * that row's selectable flag. It reports the row's payment method to the adapter's select listener
 * under the PAYMENT_CARD_CLICK action.
 */
package app.paymentmethod;

import android.view.View;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import kotlin.jvm.internal.Intrinsics;

import ui.paymentmethod.PaymentMethodWithAddAdapter;

public final class PaymentCardClickListener implements View.OnClickListener {
    public final boolean clickable;
    public final PaymentMethodWithAddAdapter.PaymentMethodSelectListener listener;
    public final AllPaymentMethodData paymentMethod;

    public PaymentCardClickListener(boolean clickable, PaymentMethodWithAddAdapter.PaymentMethodSelectListener paymentMethodSelectListener, AllPaymentMethodData allPaymentMethodData) {
        this.clickable = clickable;
        this.listener = paymentMethodSelectListener;
        this.paymentMethod = allPaymentMethodData;
    }

    @Override
    public final void onClick(View view) {
        boolean clickable = this.clickable;
        PaymentMethodWithAddAdapter.PaymentMethodSelectListener listener = this.listener;
        AllPaymentMethodData paymentMethod = this.paymentMethod;
        // paymentMethod must be non-null; a null one throws on every click, even when clicking is
        // disabled.
        Intrinsics.checkNotNullParameter(paymentMethod, "$paymentMethod");
        // Clicks are dropped when the row is not selectable or when no listener was supplied.
        if (clickable && listener != null) {
            listener.onPaymentMethodSelected(paymentMethod, "PAYMENT_CARD_CLICK");
        }
    }
}
