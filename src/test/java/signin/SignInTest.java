/*
 * Covers signing in from the sign-in screen, checked through the session counters that
 * SigninEndpoints reads from the server. A correct sign-in must reach the dashboard, raise signIns
 * by one and mark the session signed in. A wrong password must keep the sign-in screen, show the
 * server's message and raise failedSignIns. An empty password must be caught on the device,
 * leaving both counters unchanged. Each test reads its counters before acting, so earlier sign-ins
 * do not shift the expected values.
 */
package signin;

import com.pelnelio.scm.module.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;

import host.AppHost;
import standin.SigninEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Signing in with user name and password from the sign-in screen the splash screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class SignInTest {
    private final AppHost host = new AppHost();

    @Test
    public void signInOpensTheDashboard() {
        int before = SigninEndpoints.sessions(AppHost.server()).get("signIns").getAsInt();
        // signIn returns the activity reached after signing in, which the next lines check by type
        // and by simple name.
        Activity signedIn = host.signIn();

        assertFalse(host.screen(), signedIn instanceof LoginActivity);
        assertEquals(host.screen(), "DashboardActivity", signedIn.getClass().getSimpleName());
        assertEquals(before + 1, SigninEndpoints.sessions(AppHost.server()).get("signIns").getAsInt());
        assertTrue(SigninEndpoints.sessions(AppHost.server()).get("signedIn").getAsBoolean());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        int before = SigninEndpoints.sessions(AppHost.server()).get("failedSignIns").getAsInt();
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnLogin") != null, 60000));
        host.type("Username or Email", "jsmith");
        host.type("Password", "Wrong#999");
        host.tap("btnLogin");

        // Only the word incorrect is matched, so the rest of the server's wording can change
        // without breaking the test.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("incorrect") != null, 30000));
        assertTrue(host.current() instanceof LoginActivity);
        assertEquals(before + 1, SigninEndpoints.sessions(AppHost.server()).get("failedSignIns").getAsInt());
    }

    @Test
    public void anEmptyPasswordIsAskedForAndNothingIsSent() {
        int signIns = SigninEndpoints.sessions(AppHost.server()).get("signIns").getAsInt();
        int failed = SigninEndpoints.sessions(AppHost.server()).get("failedSignIns").getAsInt();
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnLogin") != null, 60000));
        host.type("Username or Email", "jsmith");
        // No password is typed, so only the screen's own check stands between this tap and a
        // request.
        host.tap("btnLogin");

        assertTrue("the password field's error\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please enter your password.") != null, 10000));
        assertTrue(host.current() instanceof LoginActivity);
        // Neither counter may move, since a request that reached the server would raise one of
        // them.
        assertEquals(signIns, SigninEndpoints.sessions(AppHost.server()).get("signIns").getAsInt());
        assertEquals(failed, SigninEndpoints.sessions(AppHost.server()).get("failedSignIns").getAsInt());
    }
}
