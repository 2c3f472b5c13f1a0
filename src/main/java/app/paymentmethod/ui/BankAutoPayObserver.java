/*
 * Observes two streams for the bank-detail fragment, chosen by id. Id 0 receives a bank account
 * lookup and stores it as the bank profile. It then shows the profile's validation message or
 * refreshes the bank name. Any other id receives an API error. A failure of the IL-CX_054 autopay
 * request gets a fixed try-again alert; any other error shows its own message.
 */
package app.paymentmethod.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import app.apierror.ApiError;
import app.payment2.BankAccount;

public final class BankAutoPayObserver implements Observer {
  public final int id;
  public final BankDetailFragment fragment;

  public BankAutoPayObserver(BankDetailFragment bankDetailFragment, int id) {
    this.id = id;
    this.fragment = bankDetailFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (id) {
      case 0: {
        BankDetailFragment fragment = this.fragment;
        BankAccount account = (BankAccount) obj;
        fragment.hideLoader();
        fragment.bankProfile = account;
        // Only a validation status of exactly "0" counts as a failure. A null account or any other
        // status refreshes the bank name instead, and a null validation message is shown as empty
        // text.
        if (Intrinsics.areEqual(account != null ? account.validationStatus : null, "0")) {
          BankAccount profile = fragment.bankProfile;
          fragment.showErrorMessage(StringHelpersKt.trimmedOrEmpty(profile != null ? profile.validationMessage : null));
        } else {
          fragment.refreshBankName();
        }
        return;
      }
      default: {
        BankDetailFragment fragment = this.fragment;
        ApiError error = (ApiError) obj;
        fragment.hideLoader();
        if (Intrinsics.areEqual(error.category, "IL-CX_054")) {
          FragmentActivity activity = fragment.getActivity();
          if (activity != null) {
            ScmAlertDialog.Companion.showAlert(ScmAlertDialog.Companion,
                "We were not able to process this request. Please try again later.", activity, null, false, null,
                new MenuClickListener(fragment, 1), null, null, null, null, false, 0.0F, false, 0, false, 32732);
          }
        } else {
          Intrinsics.areEqual(error.category, "IL-CX_054");
          fragment.showErrorMessage(error.message);
        }
        return;
      }
    }
  }
}
