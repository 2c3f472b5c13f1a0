/*
 * Launches from the splash screen without signing in, taps the terms link on the sign-in screen,
 * and checks the in-app browser's WebView URL through its Robolectric shadow along with the
 * toolbar title. It then checks that back returns to sign-in.
 */
package dashboard;

import android.webkit.WebView;
import android.widget.TextView;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser, opened from the sign-in screen's Terms of Use link, shows the page with its title. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class InAppBrowserTest {
    private final AppHost host = new AppHost();

    @Test
    public void termsOfUseOpenInTheInAppBrowser() {
        host.launch(SplashActivity.class);
        assertTrue("the sign-in screen opens\n" + host.screen(), host.waitForActivity(LoginActivity.class, 60000));
        assertTrue(host.tap("tvNewTnC"));

        assertTrue("the browser opens\n" + host.screen(), host.waitForActivity(SCMBrowserActivity.class, 30000));
        WebView page = (WebView) host.view("webView");
        assertNotNull(host.screen(), page);
        String url = shadowOf(page).getLastLoadedUrl();
        // startsWith is used because parameters follow the '?'; only the language code among them
        // is checked.
        assertTrue(url, url.startsWith("https://www.northshore-power.example/our-site/terms-of-use?"));
        assertTrue("the page in the app's language: " + url, url.contains("LanguageCode=EN"));
        assertEquals("Terms of Use", ((TextView) host.view("tvToolbarTitle")).getText().toString());

        // Back has to finish the browser and leave sign-in current within ten seconds.
        host.back();
        assertTrue("back returns to sign-in\n" + host.screen(), host.waitForActivity(LoginActivity.class, 10000));
    }
}
