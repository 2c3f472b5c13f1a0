/*
 * Observes two streams for the bank-detail fragment, chosen by id. Id 0 receives a message string,
 * hides the loader and shows the message in a success dialog. Any other id receives a list of
 * saved cards, hides the loader and takes the first card, or no card when the list is empty.
 */
package app.paymentmethod.ui;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import app.payment.SavedCard;

public final class AutoPayAccountObserver implements Observer {
  public final int id;
  public final BankDetailFragment fragment;

  public AutoPayAccountObserver(BankDetailFragment bankDetailFragment, int id) {
    this.id = id;
    this.fragment = bankDetailFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (id) {
      case 0: {
        BankDetailFragment fragment = this.fragment;
        String message = (String) obj;
        fragment.hideLoader();
        fragment.showSuccessDialog(message);
        return;
      }
      default: {
        BankDetailFragment fragment = this.fragment;
        ArrayList list = (ArrayList) obj;
        fragment.hideLoader();
        // An empty list yields no card.
        SavedCard card = list.isEmpty() ? null : (SavedCard) list.get(0);
        Intrinsics.areEqual(card != null ? card.cardId : null, fragment.bankDetails.getPaymentId());
        return;
      }
    }
  }
}
