package app.billing4;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import app.data.OnConfirmListener;
import events.EventBus;

/**
 * "Return Home" of the AutoPay enrollment success dialog: tells the billing screens that AutoPay
 * changed (event 9), then opens the dashboard home in a fresh task.
 */
public final class AutoPayEnrollSuccessListener implements OnConfirmListener {
    public final AutoPayEnrollFragment host;

    public AutoPayEnrollSuccessListener(AutoPayEnrollFragment autoPayEnrollFragment) {
        this.host = autoPayEnrollFragment;
    }

    @Override
    public void onConfirm() {
        EventBus.post(9);
        Activity activity = this.host.getActivity();
        if (activity != null) {
            Intent intent = DashboardActivity.Companion.createIntent(DashboardActivity.Companion, activity, "HOME", null, 4);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finishAffinity();
        }
    }
}
