package signin;

import android.os.Looper;

import com.pelnelio.scm.module.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import host.AppHost;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Session timeout: after ten idle minutes the app says the session timed out and goes back to sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class SessionTimeoutTest {
    private final AppHost host = new AppHost();

    @Test
    public void tenIdleMinutesEndInTheSignInScreen() {
        host.signIn();
        // the person leaves the app open and does nothing: nine minutes are still within the session
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        assertNull(host.screen(), host.textContaining("session has timed out"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));

        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("session has timed out") != null, 30000));
        assertTrue(host.screen(), host.tap("OK"));
        assertTrue(host.screen(), host.waitForActivity(LoginActivity.class, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnLogin") != null, 30000));
        // the sign-in screen says why it is back
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("session has timed out") != null, 30000));
    }
}
