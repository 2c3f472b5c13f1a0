/*
 * Drives the password change from the profile: the Password row opens a form that is first
 * submitted with a user name and e-mail but no new password, to bring up its error. It is then
 * submitted again with the new password added. Success is checked in three places: the password in
 * the server's customer record, the message on screen, and the value SessionManager.getPassword()
 * returns in the app.
 */
package profile;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import account.session.SessionManager;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The password change from my profile: an empty new password is refused with the form's error; the new
 * password, sent with the current one, is taken by the server stand-in, the success message shows, and the
 * app keeps the new password for its next requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ChangePasswordTest {
    private final AppHost host = new AppHost();
    private final String password = customer().get("password").getAsString();

    @Test
    public void changeThePassword() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu\n" + host.screen(), host.waitFor(() -> host.view("My Profile") != null, 30000));
        host.tap("My Profile");
        assertTrue("the profile opens\n" + host.screen(), host.waitForActivity(MyProfileActivity.class, 30000));
        assertTrue("the password row\n" + host.screen(), host.waitFor(() -> host.view("Password") != null, 30000));
        assertTrue(host.tap("Password"));
        assertTrue("the password form opens\n" + host.screen(), host.waitFor(() -> host.view("eltNewPassword") != null, 10000));

        // Only these two fields are filled so that the new-password field is the one left empty
        // for the refusal check.
        assertTrue(host.type("eltUserName", "jsmith"));
        assertTrue(host.type("eltEmail", "jsmith@mail.example"));
        assertTrue(host.tap("btnNext"));
        assertTrue("an empty new password is refused\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please enter a new password.") != null, 10000));

        // Only the new password is typed before the second submit; the test relies on the user
        // name and e-mail typed for the first attempt still being in the form.
        assertTrue(host.type("eltNewPassword", "Newer#456"));
        assertTrue(host.tap("btnNext"));
        // Polls the server's record through customer(), which is looked up afresh each time, until
        // it holds exactly the new password.
        assertTrue("the stand-in takes the new password\n" + host.screen(), host.waitFor(
                () -> "Newer#456".equals(customer().get("password").getAsString()), 30000));
        assertTrue("the success message\n" + host.screen(), host.waitFor(
                () -> host.textContaining("You have successfully updated your password.") != null, 30000));
        // Checks the app's own copy apart from the server's record, so a password stored on only
        // one side fails the test.
        assertTrue(host.waitFor(() -> "Newer#456".equals(SessionManager.getPassword()), 30000));
    }

    /**
     * Looked up on every call, so the polling lambdas see the record as the server updates it.
     */
    private static JsonObject customer() {
        return AppHost.server().data("customer").getAsJsonObject("customer");
    }
}
