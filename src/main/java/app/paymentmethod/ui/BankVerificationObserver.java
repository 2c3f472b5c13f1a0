/*
 * Observes two streams for the bank-detail fragment, chosen by id. Id 0 hides the loader and shows
 * a fixed update-success dialog. Any other id receives a NACHA validation response. A valid
 * response hands control to onBankVerified, and each failure is counted on the fragment.
 */
package app.paymentmethod.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.profile.ScreenClickListener;
import com.pelnelio.nisource.R;
import account.session.ScmAlertDialog;
import app.payment2.NachaValidationResponse;
import app.ui.BaseFragment;

public final class BankVerificationObserver implements Observer {
  public final int id;
  public final BankDetailFragment fragment;

  public BankVerificationObserver(BankDetailFragment bankDetailFragment, int id) {
    this.id = id;
    this.fragment = bankDetailFragment;
  }

  @Override
  public final void onChanged(Object obj) {
    switch (id) {
      case 0: {
        BankDetailFragment fragment = this.fragment;
        fragment.hideLoader();
        fragment.showSuccessDialog("Bank details has been updated.");
        return;
      }
      default: {
        BankDetailFragment fragment = this.fragment;
        NachaValidationResponse response = (NachaValidationResponse) obj;
        fragment.hideLoader();
        if (response.isValid) {
          fragment.onBankVerified();
        } else if (++fragment.verificationAttempts < 3) {
          BaseFragment.showMessageDialog$default(fragment, "Error",
              fragment.getLabelText(R.string.ML_BankVerificationFailedError), false, 4, null);
        } else {
          // Too many failed attempts.
          FragmentActivity activity = fragment.getActivity();
          if (activity != null) {
            ScmAlertDialog.Companion.showAlert(ScmAlertDialog.Companion,
                fragment.getLabelText(R.string.ML_BankVerificationFailedLimitError), activity,
                fragment.getLabelText(R.string.ML_BankVerificationFailedLimitTitle), false, null,
                new ScreenClickListener(fragment, 10), null, null, null, null, false, 0.0F, true, 0, false, 28632);
          }
        }
        return;
      }
    }
  }
}
