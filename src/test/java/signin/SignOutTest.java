package signin;

import com.pelnelio.scm.module.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import standin.SigninEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sign out: from the dashboard's More menu, confirmed, back to the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class SignOutTest {
    private final AppHost host = new AppHost();

    @Test
    public void signOutFromTheMenuEndsTheSession() {
        host.signIn();
        int before = SigninEndpoints.sessions(AppHost.server()).get("signOuts").getAsInt();
        assertTrue(host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        host.scroll(3000);
        assertTrue(host.screen(), host.waitFor(() -> host.view("Sign out") != null, 10000));
        host.tap("Sign out");
        assertTrue(host.screen(), host.waitFor(() -> host.view("Yes") != null, 10000));
        host.tap("Yes");

        assertTrue(host.screen(), host.waitForActivity(LoginActivity.class, 30000));
        assertTrue(host.waitFor(() -> before + 1 == SigninEndpoints.sessions(AppHost.server()).get("signOuts").getAsInt(), 30000));
        assertTrue(host.waitFor(() -> !SigninEndpoints.sessions(AppHost.server()).get("signedIn").getAsBoolean(), 30000));
    }

    @Test
    public void anIdleSessionTheServerEndedIsSignedOut() {
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.view("Billing") != null, 60000));
        // the dashboard's own requests first come back (an error reply counts as the app being used)
        host.waitFor(() -> false, 3000);
        // the server has ended the session (signed out elsewhere) and the app was last used 26 minutes ago
        SigninEndpoints.sessions(AppHost.server()).addProperty("signedIn", false);
        account.session.SessionManager.lastActivityTime = System.currentTimeMillis() - 26 * 60 * 1000L;
        host.tap("Billing");

        assertTrue("the app checks the session and signs it out\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Your session has timed out") != null, 30000));
    }
}
