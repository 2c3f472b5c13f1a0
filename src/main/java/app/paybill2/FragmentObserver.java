/*
 * Observes updates for a PayBillFragment, with behaviour fixed by a mode number. Mode 0 receives a
 * UserPayment, closes the progress dialog, stores the payment in the fragment's billData and then
 * resumes the step recorded in pendingStep (1 or 2; other values resume nothing). Any other mode
 * ignores the value and asks the fragment's PaymentViewModel to refresh.
 */
package app.paybill2;

import androidx.lifecycle.Observer;

import app.directdebit.viewmodel.PaymentViewModel;
import app.payment2.UserPayment;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentObserver implements Observer<Object> {
    public final int mode;

    public final PayBillFragment owner;

    public FragmentObserver(PayBillFragment payBillFragment, int i) {
        this.mode = i;
        this.owner = payBillFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                PayBillFragment fragment = this.owner;
                UserPayment userPayment = (UserPayment) obj;
                fragment.hideProgressDialog();
                // The status is stored before either resume call, so the value is already in
                // billData when the step resumes.
                fragment.billData.paymentStatus = userPayment;
                int step = fragment.pendingStep;
                if (step != 1) {
                    if (step == 2) {
                        fragment.resumeSecondStep();
                    }
                } else {
                    fragment.resumeFirstStep();
                }
                return;
            }
            default: {
                PayBillFragment fragment = this.owner;
                PaymentViewModel viewModel = fragment.viewModel;
                if (viewModel == null) {
                    // If viewModel has not been assigned yet, this throws an
                    // uninitialized-property exception; the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                viewModel.refreshData();
                return;
            }
        }
    }
}
