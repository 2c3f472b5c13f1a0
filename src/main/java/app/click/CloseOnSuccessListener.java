/*
 * Confirm handler that posts event 7 on the EventBus, marks the host activity's result as OK and
 * then finishes the activity, closing the report screen after a success confirmation.
 */
package app.click;

import android.app.Activity;

import app.data.OnConfirmListener;
import events.EventBus;

public final class CloseOnSuccessListener implements OnConfirmListener {
    public final ReportPaymentFragment fragment;

    public CloseOnSuccessListener(ReportPaymentFragment reportPaymentFragment) {
        this.fragment = reportPaymentFragment;
    }

    @Override
    public void onConfirm() {
        EventBus.post(7);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            // Each step checks for null because the fragment may have
            // been detached.
            activity.setResult(Activity.RESULT_OK);
        }
        // setResult has to run before finish, or the caller will not receive RESULT_OK.
        Activity activityToFinish = this.fragment.getActivity();
        if (activityToFinish != null) {
            activityToFinish.finish();
        }
    }
}
