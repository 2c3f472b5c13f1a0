/*
 * Implements a confirm action for the enrollment fragment. It posts 7 on the shared EventBus and
 * then, if the fragment is still attached, starts the dashboard on "HOME" in a fresh task and
 * finishes every activity sharing the host's affinity.
 */
package app.paymentplan;

import android.app.Activity;
import android.content.Intent;

import app.data.OnConfirmListener;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import events.EventBus;

/**
 * Returns to the dashboard home screen, clearing the current task.
 */
public final class DashboardNavigationCallback implements OnConfirmListener {
    public final PromiseToPayEnrollmentFragment fragment;

    public DashboardNavigationCallback(PromiseToPayEnrollmentFragment ctx) {
        this.fragment = ctx;
    }

    @Override
    public void onConfirm() {
        EventBus.INSTANCE.post(7);
        Activity hostActivity = fragment.getActivity();
        // A detached fragment has no activity, so no navigation happens, but the event above has
        // already been posted.
        if (hostActivity != null) {
            DashboardActivity.Companion dashboardCompanion = DashboardActivity.Companion;
            Intent navIntent = DashboardActivity.Companion.createIntent(dashboardCompanion, hostActivity, "HOME", null, 4);
            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the dashboard
            // cannot return into the payment plan screens.
            navIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            hostActivity.startActivity(navIntent);
            hostActivity.finishAffinity();
        }
    }
}
