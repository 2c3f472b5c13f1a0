/*
 * Checks the outage alert subscriptions against the "alerts" array in
 * AppHost.server().data("messages"). Each test reaches the Outage Notifications screen through
 * openOutageNotifications, which waits until the loaded alerts have switched the email switch on.
 * enterVoiceCallNumber turns on the voice-call switch and fills the single EditText found under
 * rcvIVR by editTextsIn. A save checks cbTnC and taps btnNext, then polls hasAlert for the stored
 * entry. A refused save is proved either by hasAlert staying false or by the array's JSON text
 * being unchanged.
 */
package messagecenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Notification preferences: from the menu a customer opens a category (outage notifications) and sees the
 * account's alert subscriptions from the server stand-in (CIS GetAlerts); adding a voice-call number and saving
 * (CIS UpdateAlerts) is kept by the stand-in. Saving without accepting the terms shows the app's error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class NotificationPreferencesTest {
    private final AppHost host = new AppHost();
    private final JsonArray alerts = AppHost.server().data("messages").getAsJsonArray("alerts").deepCopy();

    /**
     * Only entries whose type is "Power" count. Dashes are stripped from the stored contact before
     * comparing, so a stored "219-555-0177" matches "2195550177". An empty array gives false.
     */
    private static boolean hasAlert(String method, String contact) {
        for (JsonElement e : AppHost.server().data("messages").getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("type").getAsString().equals("Power") && a.get("contactMethod").getAsString().equals(method)
                    && a.get("contactInformation").getAsString().replaceAll("-", "").equals(contact)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends every EditText at or below view, in depth-first order, to out and returns that same
     * list so calls can be chained.
     */
    private static List<EditText> editTextsIn(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) editTextsIn(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Signs in and opens Menu > Notification Preferences > Outage Notifications; waits for the alerts. */
    private void openOutageNotifications() {
        host.signIn();
        assertTrue(host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers notification preferences\n" + host.screen(),
                host.waitFor(() -> host.view("Notification Preferences") != null, 30000));
        assertTrue(host.tap("Notification Preferences"));
        assertTrue("the preferences open\n" + host.screen(), host.waitForActivity(NotificationfPreffActivity.class, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Outage Notifications") != null, 30000));
        assertTrue(host.tap("Outage Notifications"));
        // The email switch being checked marks that the server's alerts have been applied to the
        // screen. The view merely existing is not enough.
        assertTrue("the alerts load\n" + host.screen(), host.waitFor(() -> host.view("switchEmailNotification") != null
                && ((CompoundButton) host.view("switchEmailNotification")).isChecked(), 30000));
    }

    @Test
    public void outageNotificationsShowTheAccountsAlerts() {
        openOutageNotifications();
        // the account's subscriptions from the stand-in: the email alert is on, text and voice are off
        assertTrue(host.screen(), host.waitFor(
                () -> host.find(v -> v instanceof EditText && "jsmith@mail.example".equals(((EditText) v).getText().toString())) != null, 30000));
        // These two switch states are read once, right after the email address has appeared, not
        // polled.
        assertFalse(((CompoundButton) host.view("switchTextNotification")).isChecked());
        assertFalse(((CompoundButton) host.view("switchIVRNotification")).isChecked());
        assertTrue(host.waitFor(() -> host.textContaining("Receive notifications when there is an outage") != null, 30000));
    }

    /** Turns on voice calls and types the number into the voice-call row. */
    private void enterVoiceCallNumber(String number) {
        // The switch is tapped and the UI pumped before rcvIVR is searched, so that the voice-call
        // row and its number field exist.
        assertTrue(host.screen(), host.tap(((CompoundButton) host.view("switchIVRNotification"))));
        host.pump();
        List<EditText> fields = editTextsIn(host.view("rcvIVR"), new ArrayList<>());
        // Exactly one field is expected; no row or an extra row fails here with the screen dump.
        assertEquals("the number field\n" + host.screen(), 1, fields.size());
        fields.get(0).requestFocus();
        fields.get(0).setText(number);
        host.pump();
    }

    @Test
    public void addingAVoiceCallNumberToOutageNotificationsIsSaved() {
        openOutageNotifications();
        enterVoiceCallNumber("2195550177");
        ((CompoundButton) host.view("cbTnC")).setChecked(true);
        assertTrue(host.tap("btnNext"));
        assertTrue("the stand-in keeps the voice-call alert\n" + host.screen(),
                host.waitFor(() -> hasAlert("VoiceCall", "2195550177"), 30000));
        assertTrue("the success message\n" + host.screen(), host.waitFor(() -> host.textContaining("have been updated") != null, 10000));
    }

    @Test
    public void aShortVoiceCallNumberIsRefusedAndNothingIsSaved() {
        // The snapshot is taken before sign-in, so any write during opening or saving would change
        // the compared JSON text.
        String before = AppHost.server().data("messages").getAsJsonArray("alerts").toString();
        openOutageNotifications();
        // Six digits, fewer than the ten of the numbers the other tests save.
        enterVoiceCallNumber("219555");
        ((CompoundButton) host.view("cbTnC")).setChecked(true);
        assertTrue(host.tap("btnNext"));
        assertTrue("the number's error\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please enter a valid primary phone number.") != null, 10000));
        assertTrue(host.screen(), host.textContaining("have been updated") == null);
        assertEquals("nothing reached the stand-in", before, AppHost.server().data("messages").getAsJsonArray("alerts").toString());
    }

    @Test
    public void savingWithoutAcceptingTheTermsIsRefused() {
        openOutageNotifications();
        enterVoiceCallNumber("2195550188");
        // cbTnC is left unchecked, so the save is attempted without accepting the terms.
        assertTrue(host.tap("btnNext"));
        assertTrue("the terms error\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please accept Term and Conditions.") != null, 10000));
        // Checked once, right after the terms error shows, that no Power voice-call entry with
        // this number was stored.
        assertFalse(hasAlert("VoiceCall", "2195550188"));
    }
}
