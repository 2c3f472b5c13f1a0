/*
 * Gives the no-connection dialog a retry action that calls the fragment's loadPreference, so
 * pressing retry repeats the preference load.
 */
package alerts;

import app.maintenance2.NoConnectionDialog;

/**
 * Retry callback that reloads the preferences of {@link NotificationPreferenceOptionsFragment}.
 */
public final class AlertsRefreshCallback implements NoConnectionDialog.RetryCallback {
    public final NotificationPreferenceOptionsFragment fragment;

    public AlertsRefreshCallback(NotificationPreferenceOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        NotificationPreferenceOptionsFragment fragment = this.fragment;
        fragment.loadPreference();
    }
}
