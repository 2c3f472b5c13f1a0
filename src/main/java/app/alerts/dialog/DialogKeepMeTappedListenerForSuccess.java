package app.alerts.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import alerts.NotificationPreferenceFragment;

/**
 * OK of the alert confirming that the notification preferences were updated: the preferences
 * screen is left by going back.
 */
public final class DialogKeepMeTappedListenerForSuccess implements View.OnClickListener {
    public final NotificationPreferenceFragment fragment;
    public final int kind;

    public DialogKeepMeTappedListenerForSuccess(NotificationPreferenceFragment fragment, int kind) {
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
