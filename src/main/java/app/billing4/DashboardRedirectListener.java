/*
 * Handles confirmation on the enroll-payment-plan screen. It posts two event codes on the event
 * bus, then opens the dashboard on its home tab and closes every activity in the current task.
 */
package app.billing4;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import events.EventBus;
import app.data.OnConfirmListener;

public final class DashboardRedirectListener implements OnConfirmListener {
    public final EnrollPaymentPlanFragment host;

    public DashboardRedirectListener(EnrollPaymentPlanFragment enrollPaymentPlanFragment) {
        this.host = enrollPaymentPlanFragment;
    }

    @Override
    public void onConfirm() {
        // The two codes are posted in this order before any navigation, so listeners receive them
        // while the current screen still exists.
        EventBus.post(10);
        EventBus.post(7);
        // A detached fragment has no activity; in that case the events are still posted but no
        // navigation happens.
        Activity activity = this.host.getActivity();
        if (activity != null) {
            Intent createIntent = DashboardActivity.Companion.createIntent(DashboardActivity.Companion, activity, "HOME", null, 4);
            // With finishAffinity, the dashboard starts in a fresh task with nothing behind it.
            createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(createIntent);
            activity.finishAffinity();
        }
    }
}
