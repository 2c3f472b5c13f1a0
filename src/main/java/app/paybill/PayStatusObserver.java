/*
 * Feeds three LiveData streams into PayBillFragment, with kind picking the branch. Kind 0 is a
 * completion signal whose value is ignored, kind 1 delivers a premise list, and any other kind
 * delivers an ApiError. Each branch first dismisses the fragment's progress dialog. Errors are
 * sorted by code first and by request category second, leading to a retry snackbar, a
 * no-connection dialog with retry, a failure dialog, moving on to the next step, or a plain toast.
 */
package app.paybill;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;

import ui.ViewClickHandler;

import kotlin.jvm.internal.Intrinsics;

import account.session.SnackbarHelper;

import app.apierror.ApiError;

import app.payment.PaymentMethod;

import app.payment2.TimedValue;

public final class PayStatusObserver implements Observer {
    public final int kind;
    public final PayBillFragment fragment;

    public PayStatusObserver(PayBillFragment payBillFragment, int i) {
        this.kind = i;
        this.fragment = payBillFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i == 0) {
            PayBillFragment payBillFragment = this.fragment;
            payBillFragment.dismissDialog();
            // The card payment resumes only when the fragment is waiting on it (pendingAction 2);
            // otherwise the signal just closes the dialog.
            if (payBillFragment.pendingAction == 2) {
                payBillFragment.makeCardPayment();
            }
        } else if (i == 1) {
            PayBillFragment payBillFragment2 = this.fragment;
            ArrayList it = (ArrayList) obj;
            payBillFragment2.dismissDialog();
            PaymentMethod paymentMethod = payBillFragment2.billData;
            // The list is kept on billData, where PaymentScheduleObserver later reads its first
            // entry for the service address.
            paymentMethod.options = it;
            payBillFragment2.navigateToNextStep();
        } else {
            PayBillFragment payBillFragment3 = this.fragment;
            ApiError error = (ApiError) obj;
            payBillFragment3.dismissDialog();
            // Codes 102 and 103 take the activity branch below. Code 105 gets a dialog whose retry
            // resends the same category. Any other code is handled by category.
            int it2 = error.code;
            if (it2 != 102 && it2 != 103) {
                if (it2 == 105) {
                    payBillFragment3.showNoConnectionDialog(new RetryListener(payBillFragment3, error));
                } else if (!Intrinsics.areEqual(error.category, "IL-CX_044") && !Intrinsics.areEqual(error.category, "MAKE_PRE_LOGIN_PAYMENT") && !Intrinsics.areEqual(error.category, "MAKE_POST_LOGIN_CARD_PAYMENT") && !Intrinsics.areEqual(error.category, "MAKE_PRE_LOGIN_TOKENIZED_PAYMENT")) {
                    if (Intrinsics.areEqual(error.category, "GET_PREMISE_DETAILS")) {
                        // A failed premise lookup does not stop the flow: the next step opens as
                        // if the lookup had succeeded.
                        payBillFragment3.navigateToNextStep();
                    } else {
                        payBillFragment3.showErrorToast(error.message);
                    }
                } else {
                    payBillFragment3.showFailureDialog(error);
                }
            } else {
                FragmentActivity activity = payBillFragment3.getActivity();
                // With no attached activity there is nowhere to show anything, so the error is
                // dropped.
                if (activity != null) {
                    // Payment requests that failed with 103 show the failure dialog instead of a retry snackbar.
                    if (!Intrinsics.areEqual(error.category, "IL-CX_044") && !Intrinsics.areEqual(error.category, "MAKE_PRE_LOGIN_PAYMENT") && !Intrinsics.areEqual(error.category, "MAKE_POST_LOGIN_CARD_PAYMENT") && !Intrinsics.areEqual(error.category, "MAKE_PRE_LOGIN_TOKENIZED_PAYMENT") || error.code != 103) {
                        SnackbarHelper.Companion companion = SnackbarHelper.Companion;
                        String str2 = error.message;
                        String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        // Tapping retry runs ViewClickHandler with this error. Example: code 102
                        // with category MAKE_PRE_LOGIN_PAYMENT lands here, while the same category
                        // with code 103 goes to the failure dialog.
                        SnackbarHelper.Companion.showOnActivity$default(companion, activity, str2, -2, string, new ViewClickHandler(payBillFragment3, error, 11), null, null, 0, 224);
                    } else {
                        payBillFragment3.showFailureDialog(error);
                    }
                }
            }
        }
    }
}
