/*
 * Watches the account-number field. Every edit clears the fragment's looked-up bank profile and
 * refreshes the bank name. When the text is exactly nine characters long, it asks the fragment to
 * submit verification.
 */
package app.paymentmethod.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class AccountNumberWatcher implements TextWatcher {
  public final BankDetailFragment fragment;

  public AccountNumberWatcher(BankDetailFragment bankDetailFragment) {
    this.fragment = bankDetailFragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    this.fragment.bankProfile = null;
    this.fragment.refreshBankName();
  }

  @Override
  public void afterTextChanged(Editable s) {
    boolean complete;
    // Only a length of exactly nine submits. Null, shorter or longer text does nothing here, so
    // each edit that lands on nine characters submits again.
    if (s == null || s.length() != 9) {
      complete = false;
    } else {
      complete = true;
    }
    if (complete) {
      this.fragment.submitVerification();
    }
  }
}
