package alerts;

import app.maintenance2.NoConnectionDialog;

/**
 * Retry of the no-connection dialog on the preference screen: loads the preferences again.
 */
public final class PreferenceRetryListener implements NoConnectionDialog.RetryCallback {
    public final NotificationPreferenceOptionsFragment fragment;

    public PreferenceRetryListener(NotificationPreferenceOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        this.fragment.loadPreference();
    }
}
