/*
 * Drives the forgot-username flow from the splash screen, through the sign-in screen's link, to
 * the e-mail form, and checks both the screen and the customer data the server keeps. The first
 * test types an address and expects a confirmation with Return Home and exactly one stored
 * reminder naming that address. The second submits the form empty and expects a validation
 * message, no confirmation and an unchanged reminder count. Both read server data through
 * AppHost.server(), so a count taken before launching is the baseline.
 */
package signin;

import com.google.gson.JsonArray;
import com.pelnelio.scm.module.common.view.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Forgot username: from the sign-in screen's link, the reminder is sent to the typed e-mail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ForgotUsernameTest {
    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own
     * AppHost and no host state carries over.
     */
    private final AppHost host = new AppHost();

    @Test
    public void theReminderGoesToTheTypedEmail() {
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        // The 60-second limit covers the whole start from the splash screen to the sign-in screen;
        // later waits on screens already reached are shorter.
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvForgotUsername") != null, 60000));
        host.tap("tvForgotUsername");
        // Checking the activity class as well as the field keeps the wait from passing early on a
        // screen that is not the form.
        assertTrue(host.screen(), host.waitFor(() -> host.current() instanceof CommonActivity && host.view("eltFUEmailAddress") != null, 30000));

        host.type("eltFUEmailAddress", "jsmith@mail.example");
        host.tap("btnNext");

        assertTrue(host.screen(), host.waitFor(() -> host.view("Return Home") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("jsmith@mail.example") != null, 30000));
        // The size of 1 holds only if no reminder was stored earlier in the server's data; the
        // recipient is the first entry of that reminder's emails array.
        JsonArray reminders = AppHost.server().data("customer").getAsJsonArray("usernameReminders");
        assertEquals(1, reminders.size());
        assertEquals("jsmith@mail.example", reminders.get(0).getAsJsonObject().getAsJsonArray("emails").get(0).getAsString());
    }

    @Test
    public void anEmptyEmailIsAskedForAndNothingIsSent() {
        JsonArray reminders = AppHost.server().data("customer").getAsJsonArray("usernameReminders");
        // The reminders array may be absent while nothing has been sent, so null counts as zero,
        // and the same rule is applied to the later read so the two counts compare alike.
        int before = reminders == null ? 0 : reminders.size();
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvForgotUsername") != null, 60000));
        host.tap("tvForgotUsername");
        assertTrue(host.screen(), host.waitFor(() -> host.current() instanceof CommonActivity && host.view("eltFUEmailAddress") != null, 30000));

        // The e-mail field is left untouched, so only the form's own check stands between this tap
        // and a request.
        host.tap("btnNext");

        assertTrue("the empty e-mail error\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please enter your email address.") != null, 10000));
        // Return Home marks the confirmation in the first test, so its absence here shows the flow
        // stayed on the form.
        assertTrue(host.screen(), host.view("Return Home") == null);
        JsonArray after = AppHost.server().data("customer").getAsJsonArray("usernameReminders");
        assertEquals(before, after == null ? 0 : after.size());
    }
}
