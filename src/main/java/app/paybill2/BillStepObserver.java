/*
 * Reacts to updates on behalf of a PayBillFragment, choosing its behaviour by the mode number
 * fixed at construction. Mode 0 closes the progress dialog and resumes the step the fragment
 * recorded in pendingStep. Any other mode expects an ArrayList. It closes the dialog and swaps a
 * new BillPaymentStepOneFragment into the owner's child container, passing along the current bill
 * data from the owner's arguments when there is any. It then tells the owner that step one is
 * loaded.
 */
package app.paybill2;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import app.billing4.BillPaymentStepOneFragment;

public final class BillStepObserver implements Observer<Object> {
    public final int mode;

    public final PayBillFragment owner;

    public BillStepObserver(PayBillFragment payBillFragment, int i) {
        this.mode = i;
        this.owner = payBillFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                PayBillFragment fragment = this.owner;
                fragment.hideProgressDialog();
                // pendingStep chooses what happens after the dialog closes: 1 resumes the first
                // step, 2 the second, and any other value resumes nothing.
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
                ArrayList list = (ArrayList) obj;
                fragment.hideProgressDialog();
                list.size();
                Bundle arguments = fragment.getArguments();
                Bundle bundle = null;
                // The bill data is copied only when it is non-blank. For example, missing
                // arguments or an empty string leave bundle null, so step one receives an empty
                // arguments bundle.
                if (StringHelpersKt.isNotBlank(arguments != null ? arguments.getString("KEY_CURRENT_BILL_DATA") : null)) {
                    bundle = new Bundle();
                    Bundle arguments1 = fragment.getArguments();
                    bundle.putString("KEY_CURRENT_BILL_DATA",
                            arguments1 != null ? arguments1.getString("KEY_CURRENT_BILL_DATA") : null);
                }
                Fragment stepOneFragment = new BillPaymentStepOneFragment();
                Bundle stepOneArgs = new Bundle();
                if (bundle != null) {
                    stepOneArgs.putAll(bundle);
                }
                stepOneFragment.setArguments(stepOneArgs);
                FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // Replaces whatever fragmentContainer holds in the owner's child manager and tags
                // the new fragment PayBillStepOneFragment.
                AppHelpers.Helper.replaceFragment(AppHelpers.INSTANCE, childFragmentManager, R.id.fragmentContainer, stepOneFragment,
                        "PayBillStepOneFragment", false, false, 48);
                fragment.onStepOneLoaded();
                return;
            }
        }
    }
}
