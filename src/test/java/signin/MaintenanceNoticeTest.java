/*
 * Switches on the maintenance entry in the server's signin data before the app starts, then checks
 * that the sign-in screen shows its detail text.
 */
package signin;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.login.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/** Maintenance notice: while the server announces maintenance, the sign-in screen shows it over the form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class MaintenanceNoticeTest {
    private final AppHost host = new AppHost();

    /**
     * Looked up on each call under signin's prelogin data, so both addProperty calls below reach
     * the same nested object.
     */
    private static JsonObject maintenance() {
        return AppHost.server().data("signin").getAsJsonObject("prelogin").getAsJsonObject("maintenance");
    }

    @Test
    public void theAnnouncedMaintenanceIsShownAtSignIn() {
        // Set before launch so the app finds maintenance enabled from its very first requests.
        maintenance().addProperty("isEnable", true);
        maintenance().addProperty("mDetail", "Our systems are down for scheduled maintenance until 6:00 AM.");
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);

        assertTrue(host.screen(), host.waitForActivity(LoginActivity.class, 60000));
        // Only part of the detail is matched, so any text around it on screen does not matter.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("scheduled maintenance until 6:00 AM") != null, 30000));
    }
}
