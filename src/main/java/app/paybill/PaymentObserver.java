/*
 * Drives a PayBillPaymentMethodFragment from three LiveData sources, chosen by the branch index: 0
 * for ACH eligibility, 1 for a ToggleState and any other value for an ApiError. Eligibility is
 * stored on the fragment's payBillData and decides between fetching a pending ACH payment and
 * refreshing the options. The toggle either submits the saved payment or shows its label as an
 * error. Errors are dispatched by category to a bank-account reload, an option refresh, a
 * payment-method update, an ACH submission or a toast.
 */
package app.paybill;

import androidx.lifecycle.Observer;

import account.session.StringHelpersKt;
import payment2.AchEligibility;
import app.payment2.ToggleState;
import app.apierror.ApiError;
import app.payment.PaymentMethod;
import app.directdebit.viewmodel.PaymentViewModel2;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentObserver implements Observer {

    public final int branch;

    public final PayBillPaymentMethodFragment fragment;

    public PaymentObserver(PayBillPaymentMethodFragment fragment, int i) {
        this.branch = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        PayBillPaymentMethodFragment fragment;
        int i;
        switch (this.branch) {
            case 0:
                AchEligibility eligibility = (AchEligibility) value;

                fragment = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                PaymentMethod paymentMethod = fragment.payBillData;
                if (paymentMethod != null) {
                    paymentMethod.achEligibility = eligibility;
                }
                // Eligibility is read back from payBillData rather than taken from the incoming
                // value, so when payBillData is null the emitted value is dropped and
                // achEligibility is null.
                AchEligibility achEligibility = paymentMethod != null ? paymentMethod.achEligibility : null;
                if (StringHelpersKt.isTrue(achEligibility != null ? achEligibility.eligible : null)) {
                    fragment.dismissKeyboard();
                    PaymentViewModel2 paymentViewModel2 = fragment.viewModel;
                    PaymentViewModel2 paymentViewModel22 = paymentViewModel2;
                    if (paymentViewModel2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        paymentViewModel22 = null;
                    }
                    paymentViewModel22.fetchPendingAchPayment();
                } else {
                    fragment.refreshOptions();
                }

                return;
            case 1:
                ToggleState topEntry = (ToggleState) value;

                fragment = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // This branch does not close the dialog; it acts on the toggle at once.
                if (topEntry.isOn()) {
                    fragment.submitSavedPayment();
                } else {
                    fragment.showErrorToast(topEntry.label);
                }

                return;
            default:
                ApiError apiError2 = (ApiError) value;

                fragment = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                // The first category drops the stored bill summary and reloads the registered bank
                // accounts. This is the same reload that PaymentInfoObserver's branch 0 uses for a
                // zero amount.
                if (Intrinsics.areEqual(apiError2.category, "IL-CX_043")) {
                    fragment.billSummary = null;
                    fragment.dismissKeyboard();
                    PaymentViewModel2 paymentViewModel23 = fragment.viewModel;
                    PaymentViewModel2 paymentViewModel24 = paymentViewModel23;
                    if (paymentViewModel23 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        paymentViewModel24 = null;
                    }
                    paymentViewModel24.fetchRegisteredBankAccounts();
                } else if (!Intrinsics.areEqual(apiError2.category, "IL-CX_049") && !Intrinsics.areEqual(apiError2.category, "IL-CX_041")) {
                    if (Intrinsics.areEqual(apiError2.category, "GET_ALL_PROFILE")) {
                        fragment.updatePaymentMethods();
                    } else if (Intrinsics.areEqual(apiError2.category, "CHECK_USER_EXISTENCE") && apiError2.code == 400) {
                        fragment.submitAchAccount();
                    } else {
                        // Any category not matched above shows its message as an error toast.
                        fragment.showErrorToast(apiError2.message);
                    }
                } else {
                    fragment.refreshOptions();
                }

                return;
        }
    }
}
