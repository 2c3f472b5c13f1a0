/*
 * LiveData observer for CardDetailFragment: with typeId 0 any emission hides the progress dialog
 * and runs the fragment's pending action, and with any other value a ToggleState that is on
 * submits the card edit.
 */
package app.paymentmethod.ui;

import androidx.lifecycle.Observer;

import app.payment2.TimedValue;
import app.payment2.ToggleState;

public final class PaymentFragmentObserver implements Observer {
    public final int typeId;
    public final CardDetailFragment fragment;

    public PaymentFragmentObserver(CardDetailFragment cardDetailFragment, int i) {
        this.typeId = i;
        this.fragment = cardDetailFragment;
    }

    @Override public final void onChanged(Object obj) {

        switch (this.typeId) {
            case 0:
                CardDetailFragment cardDetailFragment = this.fragment;
                cardDetailFragment.hideProgressDialog();
                cardDetailFragment.dispatchPendingAction();
                return;

            default:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                // Other typeIds expect a ToggleState and ignore it when it is off.
                ToggleState toggleState = (ToggleState) obj;
                if (toggleState.isOn()) {
                    cardDetailFragment2.submitCardEdit();
                    return;
                }
                return;

        }
    }
}
