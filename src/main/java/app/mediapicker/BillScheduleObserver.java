package app.mediapicker;

import androidx.lifecycle.Observer;

import app.billing4.PaymentPlanStepOneFragment;
import app.payment.ItemCollection;
import callbacks.ActionCallback;

/**
 * Observer of the generated bill schedule on the first payment-plan step (branch 9): once the
 * schedule exists the flow moves on to the next step.
 */
public final class BillScheduleObserver implements Observer<Object> {
    public final Object host;
    public final int branch;

    public BillScheduleObserver(Object host, int branch) {
        this.host = host;
        this.branch = branch;
    }

    @Override
    public void onChanged(Object value) {
        PaymentPlanStepOneFragment fragment = (PaymentPlanStepOneFragment) this.host;
        ItemCollection schedule = (ItemCollection) value;
        fragment.hideLoader();
        // Without a flow host the response only closes the loader.
        ActionCallback callbacks = fragment.getCallbacks();
        if (callbacks != null && schedule != null) {
            callbacks.onAction();
        }
    }
}
