/*
 * Click handler shared by the payment amount dialog's buttons. The confirm path reads the
 * other-amount field, stores the parsed value on the fragment, and then picks the amount to report
 * from the selected method. It then either notifies the dialog's listener or shows a
 * mandatory-information alert.
 */
package app.billing4;

import android.text.Editable;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMEditText;

import java.util.Objects;

import kotlin.text.StringsKt;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;

public final class OtherAmountClickListener implements View.OnClickListener {
    public final int mode;
    public final PaymentAmountDialogFragment fragment;

    public OtherAmountClickListener(PaymentAmountDialogFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 confirms the entered amount, any other mode closes the dialog.
        switch (this.mode) {
            case 0: {
                PaymentAmountDialogFragment fragment = this.fragment;
                SCMEditText editText = (SCMEditText) fragment.findCachedView(R.id.tvOtherAmount);
                Editable editable;
                String input;
                String amountText;
                if (editText != null && (editable = editText.getText()) != null && (input = editable.toString()) != null) {
                    // This removes the formatting the text watcher adds, so "$1,250.50" becomes
                    // "1250.50". A missing view or text gives null, which is passed to the parse
                    // below with 0.0 as its fallback.
                    amountText = StringsKt.replace(StringsKt.replace(input, ",", "", false), "$", "", false);
                } else {
                    amountText = null;
                }
                double amount = StringHelpersKt.parseDoubleOr(amountText, 0.0d);
                // The typed value is stored whichever method is selected, before the override
                // below.
                fragment.otherAmount = amount;
                int selectedMethod = fragment.selectedMethod;
                // Method 1 forces 0, so the alert always appears. Method 2 reports totalAmount
                // instead of the typed value, and any other method reports the typed value; for
                // example, method 2 with a total of 80 sends 80.
                if (selectedMethod != 1) {
                    if (selectedMethod == 2) {
                        amount = fragment.totalAmount;
                    }
                } else {
                    amount = 0.0d;
                }
                // Zero and negative amounts both go to the alert.
                if (amount > 0.0d) {
                    fragment.recalculate();
                    PaymentAmountDialogFragment.Listener listener = fragment.listener;
                    if (listener != null) {
                        listener.onAmountSelected(amount, fragment.selectedMethod);
                    }
                } else {
                    ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                    String message = fragment.getLocalizedString(R.string.ML_BillDashboard_Span_Msg_EnterAllMandInfo);
                    FragmentActivity activity = fragment.getActivity();
                    // This throws if the dialog is no longer attached to an activity.
                    Objects.requireNonNull(activity);
                    ScmAlertDialog.DialogFactory.showAlert(dialogFactory, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                }
                return;
            }
            default: {
                PaymentAmountDialogFragment fragment2 = this.fragment;
                fragment2.dismiss();
                return;
            }
        }
    }
}
