/*
 * Reacts to two LiveData results for a PayBillPaymentMethodFragment, choosing the handler by the
 * branch index fixed at construction. Branch 0 takes a ScheduledPaymentInfo bill summary, and any
 * other branch takes a StatusResult. Both paths first close the fragment's progress dialog. They
 * then either rebuild the option list or ask the fragment's view model for more data, and they
 * write shared state (billSummary, paymentMethodLabel) back onto the fragment for later steps.
 */
package app.paybill;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import account.session.StringHelpersKt;
import app.payment2.StatusResult;
import app.payment.ScheduledPaymentInfo;
import app.payment.PaymentMethod;
import app.directdebit.viewmodel.PaymentViewModel2;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentInfoObserver implements Observer {

    /**
     * Selects the handler in onChanged: 0 expects a ScheduledPaymentInfo and every other value a
     * StatusResult, so the emitted value must match or the cast fails.
     */
    public final int branch;

    public final PayBillPaymentMethodFragment fragment;

    public PaymentInfoObserver(PayBillPaymentMethodFragment fragment, int i) {
        this.branch = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        PayBillPaymentMethodFragment fragment;
        int i;
        switch (this.branch) {
            case 0:
                ScheduledPaymentInfo billSummary = (ScheduledPaymentInfo) value;

                fragment = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                fragment.billSummary = billSummary;
                // The amount string is parsed with 0.0 as the fallback, so a blank or unparseable
                // amount counts as zero. For example, "25.00" refreshes the options, while "0"
                // goes on to load the registered bank accounts.
                if (StringHelpersKt.parseDoubleOrDefault(billSummary.paymentAmount, 0.0d, 1) > 0.0d) {
                    fragment.refreshOptions();
                } else {
                    fragment.dismissKeyboard();
                    PaymentViewModel2 paymentViewModel2 = fragment.viewModel;
                    PaymentViewModel2 paymentViewModel22 = paymentViewModel2;
                    // viewModel is late-initialised, so reaching this point before it is set
                    // throws instead of calling the view model.
                    if (paymentViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        paymentViewModel22 = null;
                    }
                    paymentViewModel22.fetchRegisteredBankAccounts();
                }

                return;
            default:
                StatusResult result3 = (StatusResult) value;

                fragment = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                if (!result3.isSuccess()) {
                    fragment.showErrorToast(result3.detail);
                } else {
                    // On success the message becomes the remembered label. It is also copied onto
                    // the payment data's customer reference number when payBillData and its
                    // paymentData both exist, and only then are the options rebuilt.
                    fragment.paymentMethodLabel = result3.message;
                    PaymentMethod paymentMethod = fragment.payBillData;
                    AllPaymentMethodData allPaymentMethodData = paymentMethod != null ? paymentMethod.paymentData : null;
                    if (allPaymentMethodData != null) {
                        allPaymentMethodData.setCustomerRefNum(fragment.paymentMethodLabel);
                    }
                    fragment.refreshOptions();
                }

                return;
        }
    }
}
