package notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether this app may post notifications on the device. The push token is registered with the
 * server while this holds and deleted when the user turns notifications off.
 */
public final class ConnectivityChecker {
    public final Context context;

    public ConnectivityChecker(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return NotificationManagerCompat.from(this.context).areNotificationsEnabled();
    }
}
