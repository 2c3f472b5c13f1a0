/*
 * Feeds three results back to a PayBillPaymentMethodFragment, picked by the branch index. Branch 0
 * stores a UserPayment status on payBillData, branch 1 ignores its value, and any other branch
 * replaces the fragment's bank account list. After closing the dialog, the first two branches
 * continue with dispatchPaymentAction and the last one rebuilds the options.
 */
package app.paybill;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import account.session.StringHelpersKt;
import collections.ListUtils;
import app.payment2.TimedValue;
import app.payment2.UserPayment;
import app.payment.PaymentMethod;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileObserver implements Observer {

    public final int branch;

    public final PayBillPaymentMethodFragment fragment;

    public ProfileObserver(PayBillPaymentMethodFragment fragment, int i) {
        this.branch = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        PayBillPaymentMethodFragment fragment;
        int i;
        switch (this.branch) {
            case 0:
                UserPayment userPayment = (UserPayment) value;

                fragment = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                PaymentMethod paymentMethod = fragment.payBillData;
                if (paymentMethod != null) {
                    // The status is stored only when payBillData exists, but dispatchPaymentAction
                    // runs either way.
                    paymentMethod.paymentStatus = userPayment;
                }
                fragment.dispatchPaymentAction();

                return;
            // The emitted value is not used; any emission just closes the dialog and resumes the
            // payment action.
            case 1:

                fragment = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                fragment.dispatchPaymentAction();

                return;
            default:
                ArrayList bankAccountList = (ArrayList) value;

                fragment = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                // Clearing first means each emission replaces the previous accounts.
                fragment.bankAccounts.clear();
                // Lists longer than six go through ListUtils.take with a limit of 6. A list of six
                // or fewer, including an empty one, goes through addAllTrimmed instead.
                if (bankAccountList.size() > 6) {
                    fragment.bankAccounts.addAll(ListUtils.take(bankAccountList, 6));
                } else {
                    StringHelpersKt.addAllTrimmed(fragment.bankAccounts, bankAccountList);
                }
                fragment.refreshOptions();

                return;
        }
    }
}
