package messagecenter;

import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Quiet hours: from Menu > Notification Preferences a customer opens Quiet Hours, sees the default hours
 * (10:00 PM to 8:00 AM), turns them on and saves; the stand-in keeps them (CspPreference/UpdatePreference).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class QuietHoursTest {
    private final AppHost host = new AppHost();
    private final JsonObject saved = quietHours().deepCopy();

    private static JsonObject quietHours() {
        return AppHost.server().data("messages").getAsJsonObject("quietHours");
    }

    @After
    public void restore() {
        AppHost.server().data("messages").add("quietHours", saved);
    }

    @Test
    public void turningOnQuietHoursIsSaved() {
        host.signIn();
        assertTrue(host.tap("More"));
        assertTrue("the menu offers notification preferences\n" + host.screen(),
                host.waitFor(() -> host.view("Notification Preferences") != null, 30000));
        assertTrue(host.tap("Notification Preferences"));
        assertTrue(host.screen(), host.waitForActivity(NotificationfPreffActivity.class, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Quiet Hours") != null, 30000));
        assertTrue(host.tap("Quiet Hours"));
        assertTrue("the quiet hours open\n" + host.screen(), host.waitFor(() -> host.view("swEnableQuietHour") != null, 30000));
        assertNotNull(host.screen(), host.textContaining("10:00 PM"));
        assertNotNull(host.screen(), host.textContaining("8:00 AM"));

        ((CompoundButton) host.view("swEnableQuietHour")).setChecked(true);
        assertTrue(host.tap("btnNext"));
        assertTrue("the stand-in keeps the quiet hours\n" + host.screen(),
                host.waitFor(() -> quietHours().get("IsQuietHours").getAsBoolean(), 30000));
        assertEquals("10:00 PM", quietHours().get("HoursFrom").getAsString());
        assertEquals("8:00 AM", quietHours().get("HoursTo").getAsString());
        assertTrue("the success message\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Your quiet hours have been saved.") != null, 10000));
    }
}
