/*
 * Each test launches the splash screen, follows the tvPassword link to the CommonActivity form,
 * and submits an e-mail. The result is checked on screen and in the server's "customer" data under
 * passwordResets. The tests cover a successful reset, an address refused by the form before
 * sending, and an unknown address the server rejects with its reason.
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
import static org.junit.Assert.assertTrue;

/** Forgot password: from the sign-in screen's link, the e-mail is sent for a reset and the success screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ForgotPasswordTest {
    private final AppHost host = new AppHost();

    @Test
    public void aResetIsRequestedForTheTypedEmail() {
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvPassword") != null, 60000));
        host.tap("tvPassword");
        // Both conditions must hold, so the wait ends only once the form inside CommonActivity has
        // its e-mail field.
        assertTrue(host.screen(), host.waitFor(() -> host.current() instanceof CommonActivity && host.view("eltFUEmailAddress") != null, 30000));

        host.type("eltFUEmailAddress", "jsmith@mail.example");
        host.tap("btnNext");

        assertTrue(host.screen(), host.waitFor(() -> host.view("Return Home") != null, 30000));
        // The size check of 1 assumes no other reset was stored earlier in the run.
        JsonArray resets = AppHost.server().data("customer").getAsJsonArray("passwordResets");
        assertEquals(1, resets.size());
        assertEquals("jsmith@mail.example", resets.get(0).getAsJsonObject().get("userName").getAsString());
    }

    @Test
    public void anEmailWithoutItsDomainIsRefusedAndNothingIsSent() {
        JsonArray resets = AppHost.server().data("customer").getAsJsonArray("passwordResets");
        // The array may not exist yet when no reset has been requested, so null counts as 0.
        int before = resets == null ? 0 : resets.size();
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvPassword") != null, 60000));
        host.tap("tvPassword");
        assertTrue(host.screen(), host.waitFor(() -> host.current() instanceof CommonActivity && host.view("eltFUEmailAddress") != null, 30000));

        host.type("eltFUEmailAddress", "jsmith");
        host.tap("btnNext");

        assertTrue("the e-mail format error\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please enter a valid email address.") != null, 10000));
        // With the format error shown, the success screen's Return Home must not appear.
        assertTrue(host.screen(), host.view("Return Home") == null);
        JsonArray after = AppHost.server().data("customer").getAsJsonArray("passwordResets");
        // After must equal before, which proves the form refused the address without sending a
        // request to the server.
        assertEquals(before, after == null ? 0 : after.size());
    }

    @Test
    public void anUnknownEmailShowsTheServersReason() {
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvPassword") != null, 60000));
        host.tap("tvPassword");
        assertTrue(host.screen(), host.waitFor(() -> host.current() instanceof CommonActivity && host.view("eltFUEmailAddress") != null, 30000));

        host.type("eltFUEmailAddress", "nobody@mail.example");
        host.tap("btnNext");

        assertTrue("the server's reason\n" + host.screen(),
                host.waitFor(() -> host.textContaining("We could not find an account with that e-mail address.") != null, 30000));
        // The server's reference is checked as well as its message, and the flow must stay on the
        // form.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Reference: IL-CX_024-404") != null, 30000));
        assertTrue(host.screen(), host.view("Return Home") == null);
    }
}
