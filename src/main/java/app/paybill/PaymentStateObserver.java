/*
 * Handles two LiveData results for PayBillFragment. Kind 0 shows the success receipt for a payment
 * reference; it matches PayBillObserver's receipt, except that confirming runs
 * ReceiptConfirmListener. Any other kind stores a timed payment token and then asks the view model
 * to fetch autopay.
 */
package app.paybill;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import app.directdebit.viewmodel.PaymentViewModel;

import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;

import account.session.AppHelpers;

import app.payment.PaymentReference;

import app.payment2.TimedValue;

public final class PaymentStateObserver implements Observer {
    // Selects which LiveData of the fragment this observer handles.
    public final int kind;
    public final PayBillFragment fragment;

    public PaymentStateObserver(PayBillFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        if (kind != 0) {
            PayBillFragment payBillFragment = this.fragment;
            TimedValue result = (TimedValue) obj;
            // The token is stored on the fragment before fetchAutopay is called.
            payBillFragment.paymentToken = result;
            PaymentViewModel paymentViewModel = payBillFragment.billViewModel;
            paymentViewModel.fetchAutopay();
        } else {
            PayBillFragment payBillFragment2 = this.fragment;
            PaymentReference reference = (PaymentReference) obj;
            payBillFragment2.dismissDialog();
            // No receipt is shown when the fragment is detached; the progress dialog has already
            // been dismissed above.
            if (payBillFragment2.getContext() != null) {
                SuccessArgsBuilder builder = new SuccessArgsBuilder();
                builder.items = payBillFragment2.buildReviewItems(reference);
                AppHelpers.Helper helper = AppHelpers.INSTANCE;
                builder.setTransactionId(helper.getLocalizedResourceString(R.string.ML_Billing_Lbl_TransactionID) + "#: " + reference.reference);
                builder.setStatusLabel(helper.getLocalizedResourceString(R.string.ML_Payment_Success));
                SuccessArgsBuilder.setTransactionMessage$default(builder, helper.getLocalizedResourceString(R.string.ML_Confirmation_Mail), 0, 2);
                // Carries the flag that PayBillObserver set from the size of the list.
                builder.autoPay = payBillFragment2.shouldAutoNavigate;
                Bundle bundle = builder.build();
                SuccessDialogFragment.Companion.show(payBillFragment2.getChildFragmentManager(), bundle, new ReceiptConfirmListener(payBillFragment2), payBillFragment2);
            }
        }
    }
}
