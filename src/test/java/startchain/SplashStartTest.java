/*
 * Starts the app at SplashActivity and checks both outcomes of its start-up loading. On success,
 * the sign-in screen appears with its user name and password inputs, sign-in button and translated
 * labels. When the error-messages request fails, the splash screen offers Retry, which leads on to
 * sign-in once the failures are cleared.
 */
package startchain;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: the splash screen loads the start-up data from the server stand-in and opens the
 * sign-in screen; when the server fails it offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class SplashStartTest {
    /**
     * The request path that the retry test makes the server fail.
     */
    private static final String ERROR_MESSAGES = "/R1CommonAPI/api/V1/GetServiceErrorMessage";

    private final AppHost host = new AppHost();

    @Test
    public void splashOpensSignInWithItsFields() {
        host.launch(SplashActivity.class);

        assertTrue("the sign-in screen opens", host.waitForActivity(LoginActivity.class, 60000));
        // editTextIn accepts the view itself or searches below it, so the check passes whether the
        // id sits on the input or on a layout around it.
        assertNotNull("user name field", editTextIn(host.view("eltUsername")));
        assertNotNull("password field", editTextIn(host.view("eltPassword")));
        assertNotNull("sign-in button", host.view("Sign In"));
        // labels translated through the label cache the splash screen filled
        assertNotNull(host.textContaining("Forgot password?"));
        assertNotNull(host.textContaining("Terms of Use"));
    }

    @Test
    public void splashOffersRetryWhenTheServerFails() {
        // The failure is set before launch, so the very first start-up attempt meets it.
        AppHost.server().fail(ERROR_MESSAGES, 0);
        host.launch(SplashActivity.class);

        assertTrue("the retry is offered\n" + host.screen(), host.waitFor(() -> host.view("Retry") != null, 30000));
        assertTrue(host.current() instanceof SplashActivity);

        // Failures are cleared before Retry is tapped, so the second attempt can succeed and go on
        // to sign-in.
        AppHost.server().clearFailures();
        assertTrue(host.tap("Retry"));
        assertTrue("the retry goes on to sign-in", host.waitForActivity(LoginActivity.class, 60000));
    }

    /**
     * Depth-first search in child order that returns the first EditText found; null, a leaf that
     * is not an EditText, or a group with none gives null.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = editTextIn(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
