package alerts;

import app.maintenance2.NoConnectionDialog;

/**
 * Retry callback that reloads the preferences of {@link NotificationPreferenceFragment2}.
 */
public final class AlertsRefreshCallback implements NoConnectionDialog.RetryCallback {
    public final NotificationPreferenceFragment2 fragment;

    public AlertsRefreshCallback(NotificationPreferenceFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Retry reloads the preferences, while SettingsRefreshCallback submits them again.
     */
    @Override
    public void onRetry() {
        NotificationPreferenceFragment2 fragment = this.fragment;
        fragment.loadPreference();
    }
}
