/*
 * Handles a click on the first bill-payment step, with the behaviour chosen by an action code
 * fixed at construction. Action 0 opens the payment-method screen for a result. It passes the
 * step's current payment data, or null when none is set, and its trimmed account number. Any other
 * code asks the step's page callback to go back.
 */
package app.billing4;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;

import account.session.StringHelpersKt;
import app.payment.PaymentMethod;
import callbacks.ActionCallback;

public final class BillPaymentNavigationListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 launches the payment-method picker, and every other value
     * navigates back.
     */
    public final int action;

    public final BillPaymentStepOneFragment fragment;

    public BillPaymentNavigationListener(BillPaymentStepOneFragment billPaymentStepOneFragment, int action) {
        this.action = action;
        this.fragment = billPaymentStepOneFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    BillPaymentStepOneFragment stepOneFragment = this.fragment;
                    PaymentMethodActivity.Companion companion = PaymentMethodActivity.Companion;
                    FragmentActivity activity = stepOneFragment.requireActivity();
                    PaymentMethod paymentMethod = stepOneFragment.paymentInfo;
                    // The launch is started from the fragment, not the activity, so the result
                    // returns to that fragment tagged with request code 1001.
                    stepOneFragment.startActivityForResult(companion.createIntent(activity,
                            PaymentMethodActivity.Companion.createArguments$default(companion,
                            paymentMethod != null ? paymentMethod.paymentData : null,
                            StringHelpersKt.trimmedOrEmpty(stepOneFragment.getAccountNumber()),
                            2, 0, 0, 0, 56)), 1001);
                    return;
                }
            default:
                {
                    BillPaymentStepOneFragment stepOneFragment = this.fragment;
                    ActionCallback callback = stepOneFragment.getPageCallback();
                    // With no page callback set, the back action does nothing.
                    if (callback != null) {
                        callback.goBack();
                    }
                    return;
                }
        }
    }
}
