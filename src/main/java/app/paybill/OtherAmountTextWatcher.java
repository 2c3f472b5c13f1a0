/*
 * Marks the "other amount" row of a PaymentAmountFragment as selected while the user types, but
 * only for accounts flagged eligible. Each keystroke reads the fragment's current bill summary, so
 * the check follows whatever summary the fragment holds at that moment. The watcher never clears
 * the selection.
 */
package app.paybill;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.pelnelio.nisource.R;

import account.session.StringHelpersKt;

import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;

public final class OtherAmountTextWatcher implements TextWatcher {
    public final PaymentAmountFragment fragment;

    public OtherAmountTextWatcher(PaymentAmountFragment paymentAmountFragment) {
        this.fragment = paymentAmountFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        BillingAccount billingAccount = this.fragment.billSummary;
        PaymentAccount account;
        Boolean eligible;
        // Either the summary or its account can be missing, so the flag falls back to null rather
        // than throwing.
        if (billingAccount != null && (account = billingAccount.account) != null) {
            eligible = account.eligible;
        } else {
            eligible = null;
        }
        // When isTrue rejects the flag, the row's selection state is left as it was.
        if (StringHelpersKt.isTrue(eligible)) {
            ((LinearLayout) this.fragment.findViewCached(R.id.clOtherAmount)).setSelected(true);
        }
    }
}
