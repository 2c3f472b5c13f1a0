/*
 * Gives the no-connection dialog a retry action that calls submitPreferences on the fragment
 * again, bypassing the validation done in NotificationSwitchListener.
 */
package alerts;

import app.maintenance2.NoConnectionDialog;

/**
 * Retry callback that submits the preferences of {@link NotificationPreferenceFragment} again.
 */
public final class SettingsRefreshCallback implements NoConnectionDialog.RetryCallback {
    public final NotificationPreferenceFragment fragment;

    public SettingsRefreshCallback(NotificationPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        NotificationPreferenceFragment fragment = this.fragment;
        fragment.submitPreferences();
    }
}
