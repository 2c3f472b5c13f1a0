/*
 * Sends a click on a payment-plan step-one view to the owning fragment's action callback, and does
 * nothing when that fragment has no callback set.
 */
package app.billing4;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import callbacks.ActionCallback;

public final class DetailClickListener implements View.OnClickListener {
    public final PaymentPlanStepOneFragment owner;

    /**
     * The kind argument is not stored.
     */
    public DetailClickListener(PaymentPlanStepOneFragment paymentPlanStepOneFragment, int kind) {

        this.owner = paymentPlanStepOneFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view)
    {
        PaymentPlanStepOneFragment paymentPlanStepOneFragment = this.owner;
        Intrinsics.checkNotNullParameter(paymentPlanStepOneFragment, "this$0");
        ActionCallback callbacks = paymentPlanStepOneFragment.getCallbacks();
        if (callbacks != null) {
            callbacks.onAction();
        }
    }
}
