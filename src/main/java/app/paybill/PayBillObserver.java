/*
 * Routes three different LiveData results into PayBillFragment; the kind chosen at construction
 * decides both how obj is cast and what happens. Kind 0 stores a payment status and continues the
 * card payment. Kind 1 shows the success receipt for a payment reference. Every other kind treats
 * obj as a list and opens the first payment step. The list branch sets shouldAutoNavigate, which
 * the receipt branch later copies into the dialog's autoPay flag, so the receipt reflects the list
 * only if the list arrived first.
 */
package app.paybill;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;

import account.session.AppHelpers;
import account.session.StringHelpersKt;

import app.payment.PaymentMethod;
import app.payment.PaymentReference;

import app.payment2.UserPayment;

import app.billing4.BillPaymentStepOneFragment;

public final class PayBillObserver implements Observer {
    public final int kind;
    public final PayBillFragment fragment;

    public PayBillObserver(PayBillFragment payBillFragment, int i) {
        this.kind = i;
        this.fragment = payBillFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Bundle bundle;
        int i = this.kind;
        if (i == 0) {
            PayBillFragment payBillFragment3 = this.fragment;
            UserPayment result2 = (UserPayment) obj;
            payBillFragment3.dismissDialog();
            PaymentMethod paymentMethod = payBillFragment3.billData;
            // The status is stored on the shared billData before makeCardPayment is called.
            paymentMethod.paymentStatus = result2;
            payBillFragment3.makeCardPayment();
        } else if (i == 1) {
            PayBillFragment payBillFragment4 = this.fragment;
            PaymentReference reference = (PaymentReference) obj;
            // A detached fragment has no context, so the receipt is skipped entirely.
            if (payBillFragment4.getContext() != null) {
                SuccessArgsBuilder builder = new SuccessArgsBuilder();
                builder.items = payBillFragment4.buildReviewItems(reference);
                AppHelpers.Helper helper2 = AppHelpers.INSTANCE;
                // The transaction line is the localized label, then "#: ", then the reference
                // value.
                builder.setTransactionId(helper2.getLocalizedResourceString(R.string.ML_Billing_Lbl_TransactionID) + "#: " + reference.reference);
                builder.setStatusLabel(helper2.getLocalizedResourceString(R.string.ML_Payment_Success));
                SuccessArgsBuilder.setTransactionMessage$default(builder, helper2.getLocalizedResourceString(R.string.ML_Confirmation_Mail), 0, 2);
                builder.autoPay = payBillFragment4.shouldAutoNavigate;
                Bundle bundle3 = builder.build();
                // Confirming this receipt runs ReceiptConfirmFallbackListener, which offers a
                // rating prompt and finishes the activity.
                SuccessDialogFragment.Companion.show(payBillFragment4.getChildFragmentManager(), bundle3, new ReceiptConfirmFallbackListener(payBillFragment4), payBillFragment4);
            }
        } else {
            PayBillFragment payBillFragment2 = this.fragment;
            ArrayList result = (ArrayList) obj;
            payBillFragment2.dismissDialog();
            // An empty list turns auto-navigation on. For example, zero entries sets the flag to
            // true, and three entries sets it to false.
            payBillFragment2.shouldAutoNavigate = result.size() == 0;
            Bundle arguments = payBillFragment2.getArguments();
            // The current bill data string is forwarded to step one only when it is not blank;
            // otherwise step one gets an empty argument bundle.
            if (StringHelpersKt.isNotBlank(arguments != null ? arguments.getString("KEY_CURRENT_BILL_DATA") : null)) {
                bundle = new Bundle();
                Bundle arguments2 = payBillFragment2.getArguments();
                bundle.putString("KEY_CURRENT_BILL_DATA", arguments2 != null ? arguments2.getString("KEY_CURRENT_BILL_DATA") : null);
            } else {
                bundle = null;
            }
            BillPaymentStepOneFragment stepOnePaymentFragment = new BillPaymentStepOneFragment();
            Bundle bundle2 = new Bundle();
            if (bundle != null) {
                bundle2.putAll(bundle);
            }
            stepOnePaymentFragment.setArguments(bundle2);
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            FragmentManager childFragmentManager = payBillFragment2.getChildFragmentManager();
            // Step one goes into the fragment's own container under the tag
            // "PayBillStepOneFragment", and the stepper is refreshed afterward to match.
            AppHelpers.Helper.addFragment$default(helper, childFragmentManager, R.id.fragmentContainer, stepOnePaymentFragment, "PayBillStepOneFragment", false, false, 48);
            payBillFragment2.updateStepper();
        }
    }
}
