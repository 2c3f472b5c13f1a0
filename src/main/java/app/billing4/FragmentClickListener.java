/*
 * Click listener tied to one PaymentPlanStepOneFragment; every click calls that fragment's goBack,
 * whichever view was clicked.
 */
package app.billing4;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.ui.BaseFragment;

public final class FragmentClickListener implements View.OnClickListener {
    public final PaymentPlanStepOneFragment fragment;

    public FragmentClickListener(PaymentPlanStepOneFragment paymentPlanStepOneFragment, int index) {
        this.fragment = paymentPlanStepOneFragment;
    }

    @Override
    public final void onClick(View view) {
        BaseFragment baseFragment = this.fragment;
        // Throws if the stored fragment reference is null.
        Intrinsics.checkNotNullParameter(baseFragment, "this$0");
        baseFragment.goBack();
    }
}
