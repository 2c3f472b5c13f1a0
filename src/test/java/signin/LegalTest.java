/*
 * Follows the sign-in screen's Legal link to the list of legal pages and opens the Privacy Policy
 * row, checking that a browser activity starts and carries the page's address in its launch extra.
 */
package signin;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Legal, from the sign-in screen: the legal links are listed and a row opens its page (signin.json's settings). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class LegalTest {
    private final AppHost host = new AppHost();

    @Test
    public void legalListsItsPagesAndOpensThePrivacyPolicy() {
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvLegal") != null, 60000));
        host.tap("tvLegal");
        assertTrue("the legal links\n" + host.screen(), host.waitFor(() -> host.view("Privacy Policy") != null, 30000));
        // Waiting for the list view and a second entry shows the rows come from the list, not from
        // one lone label.
        assertTrue(host.screen(), host.waitFor(() -> host.view("rcvLegalItemList") != null && host.textContaining("Terms and Conditions") != null, 30000));

        host.tap("Privacy Policy");
        assertTrue("the policy's page\n" + host.screen(), host.waitForActivity(SCMBrowserActivity.class, 30000));
        // The URL is read back from the current activity's intent, so it is the value actually
        // handed to the browser screen, not the row's text.
        assertEquals("https://www.lakeside.example/privacy",
                host.current().getIntent().getStringExtra("com.pelnelio.scm.KEY_LAUNCH_URL"));
    }
}
