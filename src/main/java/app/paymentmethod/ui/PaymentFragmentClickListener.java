/*
 * Click listener for CardDetailFragment where typeId picks the action: 0 and 1 do nothing, and
 * every other value passes the fragment's current paymentMethodData to its actionListener.
 */
package app.paymentmethod.ui;

import android.view.View;

import payment.PaymentMethodSelectionListener;

public final class PaymentFragmentClickListener implements View.OnClickListener {
    public final int typeId;
    public final CardDetailFragment fragment;

    public PaymentFragmentClickListener(CardDetailFragment cardDetailFragment, int i) {
        this.typeId = i;
        this.fragment = cardDetailFragment;
    }

    @Override public final void onClick(View view) {

        switch (this.typeId) {
            case 0:
                return;

            case 1:
                return;

            default:
                CardDetailFragment cardDetailFragment = this.fragment;
                // With no actionListener attached, the click is ignored.
                PaymentMethodSelectionListener paymentMethodSelectionListener = cardDetailFragment.actionListener;
                if (paymentMethodSelectionListener != null) {
                    paymentMethodSelectionListener.onPaymentMethodSelected(cardDetailFragment.paymentMethodData);
                }
                return;

        }
    }
}
