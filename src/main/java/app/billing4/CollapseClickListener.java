/*
 * Handles two clicks in the payment amount dialog, picked by the constructor's type: type 0
 * selects payment method 1 and refreshes the radio buttons, and any other type dismisses the
 * dialog.
 */
package app.billing4;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import kotlin.jvm.internal.Intrinsics;

public final class CollapseClickListener implements View.OnClickListener {
    /**
     * 0 for the method-1 option, any other value for the close action.
     */
    public final int type;
    public final PaymentAmountDialogFragment fragment;

    public CollapseClickListener(PaymentAmountDialogFragment paymentAmountDialogFragment, int type) {
        this.type = type;
        this.fragment = paymentAmountDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                {
                    PaymentAmountDialogFragment paymentAmountDialogFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(paymentAmountDialogFragment, "this$0");
                    // Choosing method 1 again returns early, so updateRadioButtons runs only when
                    // the choice actually changes.
                    if (paymentAmountDialogFragment.selectedMethod != 1) {
                        paymentAmountDialogFragment.selectedMethod = 1;
                        paymentAmountDialogFragment.updateRadioButtons();
                        return;
                    }
                    return;
                }
            default:
                {
                    DialogFragment dialogFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                    dialogFragment.dismiss();
                    return;
                }
        }
    }
}
