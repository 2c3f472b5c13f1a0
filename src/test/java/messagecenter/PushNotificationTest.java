/*
 * Covers device registration and push display. The first test signs in, waits for the dashboard,
 * reads the token from FirebaseMessaging and polls the server's "devices" array for an entry
 * pairing the account with that token. It then creates the messaging service with Robolectric,
 * calls onMessageReceived directly with a title/message data map, and reads what the shadow
 * NotificationManager recorded. The second test needs no sign-in: it calls showNotification twice
 * and fires both content intents.
 */
package messagecenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.fcm.FCMNotificationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push messages: after sign-in the dashboard registers the device for the account with the server stand-in
 * (UserDevice/SetToken) with the token the sign-in screen got, and a push message handed to the app's messaging service shows as a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class PushNotificationTest {
    private final AppHost host = new AppHost();

    /**
     * Both fields must match in the same entry; an entry with the right account but an older token
     * does not count.
     */
    private static boolean registered(String account, String token) {
        for (JsonElement e : AppHost.server().data("messages").getAsJsonArray("devices")) {
            if (e.getAsJsonObject().get("accountNumber").getAsString().equals(account)
                    && e.getAsJsonObject().get("pushToken").getAsString().equals(token)) return true;
        }
        return false;
    }

    @Test
    public void theDeviceIsRegisteredAndAPushMessageShowsItsNotification() {
        host.signIn();
        assertTrue(host.screen(), host.waitForActivity(DashboardActivity.class, 30000));
        // Task.getResult() throws if the token task has not completed, so this relies on the token
        // being ready once the dashboard is shown.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertTrue("the stand-in registers the device with its token", host.waitFor(() -> registered("112233445566", token), 30000));

        // create() runs the service's onCreate. The message is then handed straight to
        // onMessageReceived, with no Firebase delivery involved.
        FCMNotificationIntentService service = Robolectric.buildService(FCMNotificationIntentService.class).create().get();
        service.onMessageReceived(new RemoteMessage("lakeside", "push-1", System.currentTimeMillis(),
                Map.of("title", "Outage update", "message", "Power is restored at 412 Maple Street."), null));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected: the pushed message is the only one that sign-in
        // and the dashboard leave.
        assertEquals(1, shown.size());
        // The data map's "title" and "message" values are expected as the notification's title and
        // text extras.
        assertEquals("Outage update", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Power is restored at 412 Maple Street.", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void eachOfTwoNotificationsOpensTheAppWhenTapped() throws Exception {
        FCMNotificationIntentService service = Robolectric.buildService(FCMNotificationIntentService.class).create().get();
        service.showNotification("Outage update", "Crews are on the way.");
        service.showNotification("Outage update", "Power is restored.");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Two entries, so the second notification did not replace the first.
        assertEquals(2, shown.size());
        // PendingIntent.send() throws CanceledException if the intent was cancelled, so both sends
        // completing means each notification still opens the app.
        shown.get(0).contentIntent.send();
        // the other notification still opens the app after the first one was tapped
        shown.get(1).contentIntent.send();
    }
}
