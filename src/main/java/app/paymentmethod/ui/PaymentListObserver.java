/*
 * Observes CardDetailFragment data, with typeId selecting the handler: 0 receives the accounts
 * list and any other value receives a ValidationState. Both handlers hide the progress dialog
 * first.
 */
package app.paymentmethod.ui;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.payment2.ValidationState;

public final class PaymentListObserver implements Observer {
    public final int typeId;
    public final CardDetailFragment fragment;

    public PaymentListObserver(CardDetailFragment cardDetailFragment, int i) {
        this.typeId = i;
        this.fragment = cardDetailFragment;
    }

    @Override public final void onChanged(Object obj) {

        switch (this.typeId) {
            case 0:
                CardDetailFragment cardDetailFragment = this.fragment;
                ArrayList list = (ArrayList) obj;
                cardDetailFragment.hideProgressDialog();
                // The list and the fromProfile flag are stored before dispatchPendingAction, so
                // the pending action runs against the new accounts.
                cardDetailFragment.selectedAccounts = list;
                cardDetailFragment.fromProfile = true;
                cardDetailFragment.dispatchPendingAction();
                return;

            default:
                CardDetailFragment cardDetailFragment2 = this.fragment;
                ValidationState validationState = (ValidationState) obj;
                cardDetailFragment2.hideProgressDialog();
                // An inactive state submits a new account, and an active one calls submitCardEdit
                // instead.
                if (!validationState.isActive()) {
                    cardDetailFragment2.submitNewAccount();
                    return;
                } else {
                    cardDetailFragment2.submitCardEdit();
                    return;
                }

        }
    }
}
