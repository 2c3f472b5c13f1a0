/*
 * Checks the guest menu reached from the sign-in screen's Continue as guest link: its rows show in
 * CommonActivity, and Register an Account opens the registration activity with its account-number
 * field. A second test builds the menu straight from its intent with Robolectric, recreates it as
 * a rotation would, and checks that the fragment back stack stays empty.
 */
package signin;

import android.os.Looper;

import com.pelnelio.scm.module.common.view.CommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The class check makes sure the rows are read from the menu's activity, not from the
        // screen that launched it.
        assertTrue(host.screen(), host.waitFor(() -> host.current() instanceof CommonActivity && host.view("Pay Bill") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Start Service") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Register an Account") != null, 30000));

        host.tap("Register an Account");
        // The activity is matched by its simple class name, so the test needs no reference to that
        // class.
        assertTrue(host.screen(), host.waitFor(() -> host.current().getClass().getSimpleName().equals("NiSourceRegistrationActivity"), 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("eltNiAccountNumber") != null, 10000));
    }

    @Test
    public void theGuestMenuStaysOneScreenWhenTurned() {
        // setup() takes the activity through create, start and resume; recreate() then destroys it
        // and builds it again from its saved state.
        ActivityController<CommonActivity> menu = Robolectric.buildActivity(CommonActivity.class,
                CommonActivity.createIntent(RuntimeEnvironment.getApplication(), "CONTINUE_AS_GUEST", null)).setup();
        menu.recreate();
        // Idling the main looper runs posted work, such as pending fragment transactions, before
        // the back stack is counted; a count above 0 would mean the restored activity added the
        // menu a second time.
        shadowOf(Looper.getMainLooper()).idle();
        // the restored menu is kept: no second copy for back to show
        assertEquals(0, menu.get().getSupportFragmentManager().getBackStackEntryCount());
    }
}
