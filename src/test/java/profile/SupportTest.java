/*
 * Drives the signed-in app from its menu to three help destinations and checks what each one
 * shows. Every test first runs openMenu, which signs in, waits for the dashboard and taps the More
 * tab until the My Profile row appears. Each test then finds its own row, scrolling when needed.
 * The contact test follows a link out of the app and reads the last entry of host.elsewhere. The
 * emergency test expects to stay on the dashboard. The terms test reads the address that the
 * in-app browser's WebView loaded last.
 */
package profile;

import android.webkit.WebView;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/**
 * Help from the menu after sign-in: the contact page (through Contact Us and FAQs) and the emergency
 * contacts sheet, each with the numbers to call; the terms of use, opened in the in-app browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class SupportTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets a fresh host and no
     * screen state carries over.
     */
    private final AppHost host = new AppHost();

    /**
     * These are the shared first steps of every test here. The tap on More is used as the waitFor
     * condition, so it is retried until a tap succeeds.
     */
    private void openMenu() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        // My Profile only marks that the menu has drawn, because the rows the tests need sit lower
        // down.
        assertTrue("the menu\n" + host.screen(), host.waitFor(() -> host.view("My Profile") != null, 30000));
    }

    @Test
    public void contactUsFromTheMenu() {
        openMenu();
        // the row is below the first screenful of the menu
        assertTrue(host.screen(), host.waitFor(() -> host.view("Contact Us and FAQs") != null || host.scrollDown(), 10000));
        assertTrue(host.tap("Contact Us and FAQs"));
        assertTrue("the contact and FAQ list opens\n" + host.screen(), host.waitForActivity(CommonActivity.class, 30000));
        assertTrue("its rows\n" + host.screen(), host.waitFor(() -> host.view("FAQs") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Chat With Us") != null, 30000));
        // Contact us here is the row inside the opened list, not the menu's Contact Us and FAQs
        // row.
        assertTrue(host.tap("Contact us"));
        assertTrue("the contact page\n" + host.screen(), host.waitFor(() -> host.textContaining("1-800-555-0142") != null, 30000));
        assertTrue(host.waitFor(() -> host.textContaining("Customer Service") != null, 30000));
        // the address on the page is a link: a finger on it opens the page in the browser
        String address = "https://www.utility-one.example/app-help/deactivate-your-account-login/";
        assertTrue(host.screen(), host.waitFor(() -> host.view(address) != null || host.scrollDown(), 10000));
        assertTrue(host.screen(), host.tap(address));
        // The tap leaves the app, so the link is read from the last recorded entry and turned into
        // text with String.valueOf. If nothing was recorded, get(-1) throws rather than failing
        // the assert.
        assertEquals(address, String.valueOf(host.elsewhere.get(host.elsewhere.size() - 1).getData()));
    }

    @Test
    public void emergencyContactsFromTheMenu() {
        openMenu();
        assertTrue(host.screen(), host.waitFor(() -> host.view("Emergency Contact") != null || host.scrollDown(), 10000));
        assertTrue(host.screen(), host.tap("Emergency Contact"));
        assertTrue("the emergency sheet\n" + host.screen(), host.waitFor(() -> host.textContaining("1-800-555-0199") != null, 30000));
        assertTrue(host.waitFor(() -> host.textContaining("Electric emergency") != null, 30000));
        // The emergency numbers appear while the dashboard is still the current activity, so no
        // other screen is started for them.
        assertTrue(host.current() instanceof DashboardActivity);
    }

    @Test
    public void termsOfUseFromTheMenu() {
        openMenu();
        assertTrue(host.screen(), host.waitFor(() -> host.view("Terms of Use and Privacy Statement") != null || host.scrollDown(), 10000));
        assertTrue(host.tap("Terms of Use and Privacy Statement"));
        assertTrue("the legal list opens\n" + host.screen(), host.waitForActivity(CommonActivity.class, 30000));
        assertTrue("its rows\n" + host.screen(), host.waitFor(() -> host.view("Privacy Statement") != null, 30000));
        assertTrue(host.tap("Terms of Use"));
        assertTrue("the terms page\n" + host.screen(), host.waitForActivity(SCMBrowserActivity.class, 30000));
        // Here webView is looked up by its id name rather than by its text. A null result passes
        // the cast and is then caught by assertNotNull.
        WebView page = (WebView) host.view("webView");
        assertNotNull(host.screen(), page);
        String url = shadowOf(page).getLastLoadedUrl();
        // Only the start of the loaded address is checked, so anything the app appends after it
        // still passes.
        assertTrue(url, url.startsWith("https://www.utility-one.example/our-site/terms-of-use"));
        assertNotNull(host.screen(), host.view("Terms of Use"));
    }
}
