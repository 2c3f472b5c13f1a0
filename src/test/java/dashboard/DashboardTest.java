/*
 * Drives the signed-in app through an AppHost to check the dashboard. Each test signs in through
 * openDashboard, then polls the screen with waitFor until a text or view id appears or the timeout
 * in milliseconds lapses, and passes host.screen() as the failure message. AppHost.server() data
 * and AccountSession are static, so they are shared across tests. Tests that change server data or
 * register failures put them back in finally blocks, and the @After hook clears the chosen
 * account.
 */
package dashboard;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import session.AccountSession;

import android.widget.TextView;

import com.pelnelio.scm.module.chat.view.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The account dashboard after sign-in: the selected account's bill as the server stand-in holds it, the
 * account picker in the toolbar, the past-due notice's links and the chat button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class DashboardTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();

    /**
     * Clearing the selection matters after pickingTheOtherAccountShowsItsBill, which leaves the
     * second account selected in the static session.
     */
    @After
    public void forgetTheChosenAccount() {
        AccountSession.select(null);
    }

    /**
     * Every test in this class starts here: sign in, then allow up to a minute for
     * DashboardActivity to become current.
     */
    private void openDashboard() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
    }

    /**
     * The test edits the returned object and restores it afterwards, so what it changes is what
     * the dashboard later shows.
     */
    private static JsonObject account(int index) {
        return AppHost.server().data("customer").getAsJsonArray("accounts").get(index).getAsJsonObject();
    }

    @Test
    public void dashboardShowsTheStarredAccountsBillAndPrograms() {
        JsonObject home = account(0);
        // The balance is saved as a string so the finally block can put it back with
        // Double.parseDouble, which requires the field to hold a number.
        String balance = home.get("balance").getAsString();
        home.addProperty("balance", 97.45);
        try {
            openDashboard();
            // The 97.45 set above is expected on screen formatted with a dollar sign and two
            // decimals.
            assertTrue("the amount due from the server\n" + host.screen(), host.waitFor(() -> host.textContaining("$97.45") != null, 60000));
            assertTrue(host.screen(), host.waitFor(() -> host.textContaining("was due on Jul 15, 2025") != null, 30000));
            assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$131.40") != null, 30000));
            assertTrue("greeting with the customer's name\n" + host.screen(), host.waitFor(() -> host.textContaining("John") != null, 30000));
            assertTrue("the starred account is the one shown\n" + host.screen(), host.waitFor(() -> host.view("Home") != null, 30000));
            assertTrue("the dashboard's banner\n" + host.screen(), host.waitFor(() -> host.textContaining("Beat the heat for less") != null, 30000));
            // Because of the ||, scrollDown runs only while the view is still missing, so each
            // poll scrolls one step further until it appears or time runs out.
            assertTrue(host.screen(), host.waitFor(() -> host.view("Paperless Billing") != null || host.scrollDown(), 30000));
        } finally {
            home.addProperty("balance", Double.parseDouble(balance));
        }
    }

    @Test
    public void aFailingDashboardShowsTheServiceError() {
        // Registers a 500 reply for the dashboard path. clearFailures in finally keeps later tests
        // from inheriting it even when an assertion throws.
        AppHost.server().fail("/R1CISAPI/api/v1/dashboard", 500);
        try {
            openDashboard();
            assertTrue("the error is shown\n" + host.screen(), host.waitFor(
                    () -> host.textContaining("Reference: IL-CX_029-500") != null, 60000));
            assertTrue(host.screen(), host.waitFor(() -> host.textContaining("the service is currently unavailable") != null, 30000));
            // This is a single check, not a poll: once the error text is on screen, the pay button
            // must be absent.
            assertTrue("no bill without its data\n" + host.screen(), host.view("btnPayBill") == null);
        } finally {
            AppHost.server().clearFailures();
        }
    }

    @Test
    public void pickingTheOtherAccountShowsItsBill() {
        openDashboard();
        // The first account's amount has to be on screen before the picker is opened.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$142.87") != null, 60000));

        assertTrue(host.tap("tvToolbarTitle"));
        assertTrue("the account picker lists the accounts\n" + host.screen(), host.waitFor(() -> host.view("Lake cottage") != null, 10000));
        assertTrue(host.tap("Lake cottage"));

        assertTrue("the second account's bill\n" + host.screen(), host.waitFor(() -> host.textContaining("$58.10") != null, 60000));
        // The cast assumes the toolbar title is a TextView; the poll waits until the title changes
        // to the picked account.
        assertTrue(host.waitFor(() -> "Lake cottage".equals(((android.widget.TextView) host.view("tvToolbarTitle")).getText().toString()), 30000));
        // Reads the static session directly: the second account's id must now be the selected one.
        assertEquals("665544332211", AccountSession.selectedAccount.customerAccountId);
    }

    @Test
    public void pastDueNoticeLeadsToReportingAPayment() {
        // the Home account has part of its balance past due
        openDashboard();
        // The past-due notice is recognised by its "Make a payment" view.
        assertTrue("the past-due notice\n" + host.screen(), host.waitFor(() -> host.view("Make a payment") != null, 60000));
        assertTrue(host.screen(), host.tap("Report a payment"));
        assertTrue("the report-a-payment form opens\n" + host.screen(), host.waitFor(() -> host.view("Submit") != null, 60000));
    }

    @Test
    public void theBannersXRemovesIt() {
        // the banner's message links a page by an HTML link on words that are no address
        AppHost.server().data("signin").getAsJsonObject("prelogin").getAsJsonArray("banners").get(1).getAsJsonObject()
                .addProperty("message", "Beat the heat: see <a href=\"https://www.utility.example/summer\">our summer tips</a>.");
        openDashboard();
        assertTrue("the banner\n" + host.screen(), host.waitFor(() -> host.view("Summer savings") != null, 60000));
        assertTrue("the banner's link\n" + host.screen(), host.tap("our summer tips"));
        // host.elsewhere records intents that leave the app; the last one must carry the anchor's
        // href as its data.
        assertEquals("https://www.utility.example/summer", String.valueOf(host.elsewhere.get(host.elsewhere.size() - 1).getData()));
        // The banner's close icon, found by its id name.
        assertTrue(host.tap("icvClearBannerMessage"));
        assertTrue("the banner is gone\n" + host.screen(), host.waitFor(() -> host.view("Summer savings") == null, 10000));
        // and stays gone when the dashboard shows an account again
        assertTrue(host.tap("tvToolbarTitle"));
        // The tap sits inside waitFor so it is retried until the picker lists the account.
        assertTrue(host.screen(), host.waitFor(() -> host.tap("Lake cottage"), 10000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$58.10") != null, 60000));
        // Checked once, after the other account's bill has loaded: the dismissal has to survive
        // the dashboard being shown again.
        assertNull(host.screen(), host.view("Summer savings"));
    }

    @Test
    public void chatButtonOpensTheVirtualAgent() {
        openDashboard();
        assertTrue(host.tap("fabChat"));
        assertTrue("the chat opens\n" + host.screen(), host.waitForActivity(ChatActivity.class, 30000));
        android.webkit.WebView chat = (android.webkit.WebView) host.view("wvChat");
        assertNotNull(host.screen(), chat);
        // The Robolectric shadow reports the URL the chat's WebView last loaded.
        assertEquals("https://srm.utility.example/SmartBotmobile/bot.html", shadowOf(chat).getLastLoadedUrl());
        host.back();
        assertTrue("back returns to the dashboard\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 10000));
    }

    @Test
    public void backClosesTheChatsPopUpFirst() {
        openDashboard();
        assertTrue(host.tap("fabChat"));
        assertTrue("the chat opens\n" + host.screen(), host.waitForActivity(ChatActivity.class, 30000));
        android.webkit.WebView chat = (android.webkit.WebView) host.view("wvChat");
        // the bot's page opens a new window, as the chat's WebView hands it to its chrome client
        shadowOf(chat).getWebChromeClient().onCreateWindow(chat, false, true, null);
        assertEquals(1, chat.getChildCount());
        host.back();
        assertTrue("back closes the pop-up, the chat stays\n" + host.screen(), host.current() instanceof ChatActivity);
        // Back removed the pop-up child and left the chat activity current.
        assertEquals(0, chat.getChildCount());
        // a pop-up the page closes itself leaves nothing for back to close
        android.webkit.WebChromeClient client = shadowOf(chat).getWebChromeClient();
        client.onCreateWindow(chat, false, true, null);
        // The page closes the pop-up itself, so the next back has nothing left to close and leaves
        // the chat.
        client.onCloseWindow((android.webkit.WebView) chat.getChildAt(0));
        host.back();
        assertTrue("back returns to the dashboard\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 10000));
    }
}
