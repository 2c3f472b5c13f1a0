package observers;

import androidx.lifecycle.Observer;

import alerts.NotificationPreferenceOptionsFragment;
import app.notifications.model.NotificationPreferences;

/**
 * Observer of the notification preferences loaded for a screen. Case 23 is the preference option
 * screen: the loaded settings replace the ones it holds and its quiet hours text is refreshed.
 */
public final class PreferenceObserver implements Observer<Object> {
    public final Object host;
    public final int kind;

    public PreferenceObserver(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            case 23: {
                NotificationPreferenceOptionsFragment fragment = (NotificationPreferenceOptionsFragment) this.host;
                fragment.dismissDialog();
                fragment.quietHoursSettings = (NotificationPreferences) value;
                fragment.updateQuietHoursText();
                return;
            }
            default:
                return;
        }
    }
}
