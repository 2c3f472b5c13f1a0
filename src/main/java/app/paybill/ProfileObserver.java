package app.paybill;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import account.session.StringHelpersKt;
import collections.ListUtils;
import app.payment2.TimedValue;
import app.payment2.UserPayment;
import app.payment.PaymentMethod;
import kotlin.jvm.internal.Intrinsics;

/**
 * One observer class serves several LiveData streams, and branch picks the handler. The value's
 * runtime type must match the branch the observer was built with, or the cast throws
 * ClassCastException.
 */
public final class ProfileObserver implements Observer {

    public final int branch;

    public final PayBillPaymentMethodFragment fragment;

    public ProfileObserver(PayBillPaymentMethodFragment fragment, int i) {
        this.branch = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        PayBillPaymentMethodFragment this$0;
        int i;
        switch (this.branch) {
            case 0:
                UserPayment userPayment = (UserPayment) value;

                this$0 = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                PaymentMethod paymentMethod = this$0.payBillData;
                // The profile is stored only when pay-bill data exists, but dispatchPaymentAction
                // runs either way.
                if (paymentMethod != null) {
                    paymentMethod.paymentStatus = userPayment;
                }
                this$0.dispatchPaymentAction();

                return;
            case 1:

                this$0 = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                this$0.dispatchPaymentAction();

                return;
            default:
                ArrayList bankAccountList = (ArrayList) value;

                this$0 = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.dismissDialog();
                // Cleared first so each emission replaces the list rather than appending to it.
                this$0.bankAccounts.clear();
                // The list is capped at six. If nine accounts arrive, only the first six are kept.
                // With six or fewer, all of them go through addAllTrimmed.
                if (bankAccountList.size() > 6) {
                    this$0.bankAccounts.addAll(ListUtils.take(bankAccountList, 6));
                } else {
                    StringHelpersKt.addAllTrimmed(this$0.bankAccounts, bankAccountList);
                }
                this$0.refreshOptions();

                return;
        }
    }
}
