package signin;

import com.pelnelio.scm.module.common.view.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Continue as guest: the sign-in screen's link opens the menu of what a guest can do; a row opens its job. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class GuestOptionsTest {
    private final AppHost host = new AppHost();

    @Test
    public void theGuestMenuOpensRegistration() {
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvContinueAsGuest") != null, 60000));
        host.tap("tvContinueAsGuest");
        assertTrue(host.screen(), host.waitFor(() -> host.current() instanceof CommonActivity && host.view("Pay Bill") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Start Service") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Register an Account") != null, 30000));

        host.tap("Register an Account");
        assertTrue(host.screen(), host.waitFor(() -> host.current().getClass().getSimpleName().equals("NiSourceRegistrationActivity"), 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("eltNiAccountNumber") != null, 10000));
    }
}
