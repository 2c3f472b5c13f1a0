/*
 * Confirmation handler that ends the enrollment flow: it sends two events on the event bus, then
 * opens the dashboard on its home tab in a fresh task.
 */
package app.elnelio;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import events.EventBus;

import app.data.OnConfirmListener;

import kotlin.jvm.internal.Intrinsics;

public final class NavigateHomeCallback implements OnConfirmListener {
    public final ElneLioEnrollmentFragment fragment;

    public NavigateHomeCallback(ElneLioEnrollmentFragment elneLioEnrollmentFragment) {
        this.fragment = elneLioEnrollmentFragment;
    }

    @Override // app.data.OnConfirmListener
    public void onConfirm() {
        EventBus.send(7);
        EventBus.send(11);
        Activity activity = this.fragment.getActivity();
        // Throws when the fragment is no longer attached, since there is no activity to start
        // from.
        Intrinsics.checkNotNull(activity);
        Intent createIntent = DashboardActivity.Companion.createIntent(DashboardActivity.Companion, activity, "HOME", null, 4);
        // NEW_TASK with CLEAR_TASK makes the dashboard the root of a new task, removing the
        // earlier screens.
        createIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(createIntent);
        // Also finishes this activity and those below it that share its affinity.
        activity.finishAffinity();
    }
}
