/*
 * Watches a BankInfoFragment input. Every edit clears the cached bankDetails and refreshes the
 * bank name. Once the text is exactly 9 characters long, the fragment submits the bank details
 * unless its subAction is 4.
 */
package app.paybill2;

import android.text.Editable;
import android.text.TextWatcher;

public final class CardNumberWatcher implements TextWatcher {
    public final BankInfoFragment owner;

    public CardNumberWatcher(BankInfoFragment bankInfoFragment) {
        this.owner = bankInfoFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean complete;
        if (editable == null || editable.length() != 9) {
            complete = false;
        } else {
            complete = true;
        }
        if (complete && this.owner.subAction != 4) {
            this.owner.submitBankDetails();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // TextWatcher calls onTextChanged before afterTextChanged, so the old details are cleared
        // before a possible resubmit.
        this.owner.bankDetails = null;
        this.owner.populateBankName();
    }
}
