/*
 * Drives the e-mail change from the profile: sign-in, More, My Profile, the Email row, then the
 * two-field form submitted twice. The first pair has no dot after the @, and must bring up the
 * validation text. The second pair must reach the server's customer record, which customer() looks
 * up again on each call. It must then show both as a success message and as a tvSubTitle row in
 * the profile.
 */
package profile;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/**
 * The e-mail change from my profile: a malformed address is refused with the form's error, a good one typed
 * twice is saved by the server stand-in and shown in the profile with the success message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ChangeEmailTest {
    private final AppHost host = new AppHost();
    private final String email = customer().get("email").getAsString();

    @Test
    public void changeTheEmailAddress() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu\n" + host.screen(), host.waitFor(() -> host.view("My Profile") != null, 30000));
        host.tap("My Profile");
        assertTrue("the profile opens\n" + host.screen(), host.waitForActivity(MyProfileActivity.class, 30000));
        assertTrue("the e-mail row\n" + host.screen(), host.waitFor(() -> host.view("Email") != null, 30000));
        assertTrue(host.tap("Email"));
        assertTrue("the e-mail form opens\n" + host.screen(), host.waitFor(() -> host.view("eltConfirmEmail") != null, 10000));

        // Both fields get the same text, so a mismatch between them cannot be why the form refuses
        // it; only the address's form is under test.
        assertTrue(host.type("eltNewEmail", "john.smith@mail"));
        assertTrue(host.type("eltConfirmEmail", "john.smith@mail"));
        assertTrue(host.tap("btnNext"));
        assertTrue("a malformed address is refused\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please enter valid Email.") != null, 10000));

        assertTrue(host.type("eltNewEmail", "john.smith@mail.example"));
        assertTrue(host.type("eltConfirmEmail", "john.smith@mail.example"));
        assertTrue(host.tap("btnNext"));
        // Re-reading customer() on every poll sees the record as the server changes it; the
        // condition holds only when the stored email equals the typed address exactly.
        assertTrue("the stand-in saves the address\n" + host.screen(), host.waitFor(
                () -> "john.smith@mail.example".equals(customer().get("email").getAsString()), 30000));
        assertTrue("the success message\n" + host.screen(), host.waitFor(
                () -> host.textContaining("You have successfully updated your email address.") != null, 30000));
        // Matching on the id tvSubTitle and on the whole text means the address inside the success
        // message alone cannot satisfy this check.
        assertTrue("the profile shows the new address\n" + host.screen(), host.waitFor(() -> host.find(v -> "tvSubTitle".equals(AppHost.idName(v))
                && "john.smith@mail.example".equals(((TextView) v).getText().toString())) != null, 30000));
    }

    /**
     * Follows data("customer") to its "customer" object on every call instead of keeping a
     * reference, so each poll above reads the current record.
     */
    private static JsonObject customer() {
        return AppHost.server().data("customer").getAsJsonObject("customer");
    }
}
