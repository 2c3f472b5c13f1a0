/*
 * Drives the app under Robolectric from sign-in through the More menu into the high-usage alert
 * settings, and checks both the screen and the alert list in AppHost's server data. A @Before hook
 * appends an email alert to that list, and each test treats the settings as loaded only once that
 * alert shows as a checked email switch. One test turns on voice calls, types a ten-digit number,
 * saves, and waits for a matching HighUsage alert to appear in the server list. The other enters a
 * six-digit text-message number and expects an error, no success text and an unchanged serialized
 * alert list.
 */
package usage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * High-usage alert settings, where the app opens them: Menu > Notification Preferences > High Usage Alerts (shown
 * when MyAccount.Settings.ConfigUsage is on) opens the preference detail of category HighUsage. The customer's
 * high-usage email alert shows; a voice-call number added and saved reaches the stand-in as a HighUsage alert.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class HighUsageAlertsTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();

    /**
     * Fetched anew on each call instead of kept in a field, so the setup hook, the helper and the
     * assertions all go through AppHost.server().
     */
    private static JsonObject messages() {
        return AppHost.server().data("messages");
    }

    /** The customer already has a high-usage alert by email. */
    @Before
    public void aHighUsageEmailAlert() {
        // Runs before each test, so the alert list holds this email alert before the screen loads;
        // both tests' loading waits depend on it, since they wait for the email switch to be
        // checked.
        JsonObject alert = new JsonObject();
        alert.addProperty("id", "AL-3901");
        alert.addProperty("accountNumber", "112233445566");
        alert.addProperty("contactInformation", "jsmith@mail.example");
        alert.addProperty("contactMethod", "Email");
        alert.addProperty("time", "Anytime");
        alert.addProperty("type", "HighUsage");
        messages().getAsJsonArray("alerts").add(alert);
    }

    /**
     * Scans every alert for type HighUsage with the given contact method and an address equal to
     * contact once dashes are removed, so a number stored as 219-555-0166 still matches
     * 2195550166; an empty list gives false.
     */
    private static boolean hasHighUsageAlert(String method, String contact) {
        for (JsonElement e : messages().getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("type").getAsString().equals("HighUsage") && a.get("contactMethod").getAsString().equals(method)
                    && a.get("contactInformation").getAsString().replaceAll("-", "").equals(contact)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects every EditText under view depth-first, including view itself, into out and returns
     * out. If host.view finds nothing and passes null, both instanceof checks fail and the list
     * stays empty, so the size assertion reports 0 instead of throwing.
     */
    private static List<EditText> editTextsIn(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) editTextsIn(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void highUsageAlertsShowAndSaveAVoiceCallNumber() {
        host.signIn();
        // The tap is retried inside waitFor until it returns true, because the More entry may not
        // be there right after sign-in.
        assertTrue(host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers notification preferences\n" + host.screen(),
                host.waitFor(() -> host.view("Notification Preferences") != null, 30000));
        assertTrue(host.tap("Notification Preferences"));
        assertTrue("the preferences open\n" + host.screen(), host.waitForActivity(NotificationfPreffActivity.class, 30000));
        assertTrue("the high-usage row\n" + host.screen(), host.waitFor(() -> host.view("High Usage Alerts") != null, 30000));
        assertTrue(host.tap("High Usage Alerts"));
        // Loaded means the email switch exists and is checked, which holds only once the seeded
        // alert has reached the screen.
        assertTrue("the high-usage alerts load\n" + host.screen(), host.waitFor(() -> host.view("switchEmailNotification") != null
                && ((CompoundButton) host.view("switchEmailNotification")).isChecked(), 30000));
        assertTrue(host.screen(), host.waitFor(
                () -> host.find(v -> v instanceof EditText && "jsmith@mail.example".equals(((EditText) v).getText().toString())) != null, 30000));

        assertTrue(host.screen(), host.tap(((CompoundButton) host.view("switchIVRNotification"))));
        // Runs pending main-thread work so the list reflects the switch before its fields are
        // collected.
        host.pump();
        List<EditText> fields = editTextsIn(host.view("rcvIVR"), new ArrayList<>());
        assertEquals("the number field\n" + host.screen(), 1, fields.size());
        fields.get(0).requestFocus();
        fields.get(0).setText("2195550166");
        host.pump();
        ((CompoundButton) host.view("cbTnC")).setChecked(true);
        assertTrue(host.tap("btnNext"));
        // Waits on the server list rather than the screen, so passing shows the save actually
        // reached the server.
        assertTrue("the stand-in keeps the high-usage voice-call alert\n" + host.screen(),
                host.waitFor(() -> hasHighUsageAlert("VoiceCall", "2195550166"), 30000));
        assertTrue("the success message\n" + host.screen(), host.waitFor(() -> host.textContaining("have been updated") != null, 10000));
    }

    @Test
    public void aShortTextMessageNumberIsRefusedAndNothingIsSaved() {
        // Taken after the setup hook and before sign-in, so the final comparison covers anything
        // the app might send during the whole flow.
        String before = messages().getAsJsonArray("alerts").toString();
        host.signIn();
        assertTrue(host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers notification preferences\n" + host.screen(),
                host.waitFor(() -> host.view("Notification Preferences") != null, 30000));
        assertTrue(host.tap("Notification Preferences"));
        assertTrue("the preferences open\n" + host.screen(), host.waitForActivity(NotificationfPreffActivity.class, 30000));
        assertTrue("the high-usage row\n" + host.screen(), host.waitFor(() -> host.view("High Usage Alerts") != null, 30000));
        assertTrue(host.tap("High Usage Alerts"));
        assertTrue("the high-usage alerts load\n" + host.screen(), host.waitFor(() -> host.view("switchEmailNotification") != null
                && ((CompoundButton) host.view("switchEmailNotification")).isChecked(), 30000));

        assertTrue(host.screen(), host.tap(((CompoundButton) host.view("switchTextNotification"))));
        host.pump();
        List<EditText> fields = editTextsIn(host.view("rcvText"), new ArrayList<>());
        assertEquals("the number field\n" + host.screen(), 1, fields.size());
        fields.get(0).requestFocus();
        // Six digits, four short of the ten-digit number in the other test; the test expects the
        // app to refuse it.
        fields.get(0).setText("219555");
        host.pump();
        ((CompoundButton) host.view("cbTnC")).setChecked(true);
        assertTrue(host.tap("btnNext"));

        assertTrue("the number's error\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please enter a valid primary phone number.") != null, 10000));
        // Checked once, with no wait, right after the error appears.
        assertTrue(host.screen(), host.textContaining("have been updated") == null);
        // Comparing the serialized JSON catches any added, removed or changed alert, including a
        // change to the seeded email one.
        assertEquals("nothing reached the stand-in", before, messages().getAsJsonArray("alerts").toString());
    }
}
