package app.alerts;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import alerts.NotificationPreferenceFragment;

/**
 * OK of the dialog confirming that the notification preferences were saved: the preferences
 * screen is left by going back.
 */
public final class PreferenceDialogAction implements View.OnClickListener {
    public final NotificationPreferenceFragment fragment;
    public final int kind;

    public PreferenceDialogAction(NotificationPreferenceFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
