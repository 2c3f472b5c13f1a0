/*
 * Checks that site links reach the right screens of the signed-in app. follow builds a VIEW
 * intent, asks the package manager which activity the manifest routes it to, and launches that
 * activity with the wrapped dynamic link as an extra. It then waits until the expected activity is
 * current and find locates the expected view in its window, finishes it, and waits for the
 * dashboard. The chat test instead hands a wrapped link straight to the chat WebView's client.
 */
package deeplink;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.chat.view.ChatActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.deeplink.DeeplinkActivity;
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity;
import com.pelnelio.scm.module.outage.view.activities.OutageActivity;
import com.pelnelio.scm.module.services.view.ServiceActivity;
import com.pelnelio.scm.module.usage.view.UsageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deep links into the signed-in app: each link ending, handed in as the dynamic link service hands it (a VIEW
 * intent with the deep link as its data, which the manifest routes to DeeplinkActivity, and the dynamic link in
 * the DYNAMIC_LINK extra), opens its module's screen; so does a dynamic link tapped in the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class DeeplinkTest {
    /**
     * Each ending passed to follow is appended to this prefix.
     */
    private static final String SITE = "https://www.northshore-power.example/our-site/";
    private final AppHost host = new AppHost();

    @After
    public void forgetTheChosenAccount() {
        AccountSession.select(null);
    }

    @Test
    public void eachLinkEndingOpensItsModule() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));

        follow("budget", BillingActivity.class, "btnEnroll");
        follow("paynow", BillingActivity.class, "Total Amount Due");
        // Both casings are followed, so routing is checked for each spelling.
        follow("PayNow", BillingActivity.class, "Total Amount Due");
        follow("payment", BillingActivity.class, "Total Amount Due");
        follow("autopay", BillingActivity.class, "btnEnrollAutoPay");
        follow("terms-of-use", SCMBrowserActivity.class, "Terms of Use");
        follow("privacy-statement", SCMBrowserActivity.class, "Privacy Statement");
        follow("profile", MyProfileActivity.class, "John Smith");
        follow("report-a-power-outage", OutageActivity.class, "Report power outage");
        follow("bills", BillingActivity.class, "rbBills");
        follow("ebill", BillingActivity.class, "tvStatusEnrolled");
        follow("usage", UsageActivity.class, "tvMonthlyAvg");
        follow("gas-outages", OutageActivity.class, "tvOutagesCount");
        follow("alert-center", OutageActivity.class, "tvOutagesCount");
        follow("power-outages", OutageActivity.class, "tvOutagesCount");
        follow("payment-plans", BillingActivity.class, "How can we help?");
        follow("reportpayment", BillingActivity.class, "btnReportPayment");
        follow("service", ServiceActivity.class, "Start Service");
        // An ending with a query string; the whole link goes through Uri.parse, and the extra
        // carries it encoded.
        follow("make-payment-check.action?CSRF_TOKEN=CSRF_TOKEN_PLACEHOLDER", BillingActivity.class, "Total Amount Due");
    }

    @Test
    public void aLinkInTheChatOpensItsScreen() {
        host.signIn();
        assertTrue("the chat button\n" + host.screen(), host.waitFor(() -> host.view("fabChat") != null, 60000));
        host.tap("fabChat");
        assertTrue("the chat opens\n" + host.screen(), host.waitForActivity(ChatActivity.class, 30000));

        // a tap on a link of the bot's page, as the chat's WebView hands it to its client
        WebView chat = (WebView) host.view("wvChat");
        // Calls the WebView client directly, as a tapped link would. Uri.encode escapes the inner
        // URL so its ':' and '/' stay inside the link parameter.
        shadowOf(chat).getWebViewClient().shouldOverrideUrlLoading(chat, "https://prod.links.example/?link=" + Uri.encode(SITE + "usage"));
        host.pump();
        assertTrue("the usage screen opens\n" + host.screen(),
                host.waitFor(() -> host.current() instanceof UsageActivity && host.view("tvMonthlyAvg") != null, 60000));
    }

    /** Opens the link, checks its screen shows that view (id name or text), then closes it again. */
    private void follow(String ending, Class<? extends Activity> screen, String shown) {
        String link = SITE + ending;
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // BROWSABLE plus setPackage limit resolution to this app's activities that accept links
        // from a browser; resolveActivity returns null if none matches, which assertNotNull
        // reports.
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertNotNull("the app takes " + link, handler);
        // The manifest must route the link to DeeplinkActivity itself, not to a module screen.
        assertEquals(DeeplinkActivity.class.getName(), handler.activityInfo.name);
        // Setting the class name makes the intent explicit, so the launch starts exactly the
        // resolved activity.
        view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);
        // The extra wraps the link the same way the chat test does, under the link parameter.
        view.putExtra("com.pelnelio.scm.DYNAMIC_LINK", "https://prod.links.example/?link=" + Uri.encode(link));

        host.launch(view);
        assertTrue(ending + " opens " + screen.getSimpleName() + " showing " + shown + "\n" + host.screen(),
                host.waitFor(() -> screen.isInstance(host.current()) && find(host.current().getWindow().getDecorView(), shown) != null, 60000));
        // Finishing the screen and waiting for the dashboard lets every follow call start from the
        // same place, whatever their order.
        host.current().finish();
        assertTrue("back on the dashboard\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 10000));
    }

    /** A shown view of that screen by its id name or its text. */
    private static View find(View v, String key) {
        // isShown also checks ancestors, so a hidden view's whole subtree is skipped.
        if (!v.isShown()) return null;
        // Matches by id name or by a TextView's trimmed text; for example "Terms of Use" matches
        // the browser's toolbar title.
        if (key.equals(AppHost.idName(v)) || (v instanceof TextView && key.equals(((TextView) v).getText().toString().trim()))) return v;
        // Searches depth-first and returns the first match in child order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), key);
                if (found != null) return found;
            }
        }
        // Returns null when neither the view nor any descendant matches.
        return null;
    }
}
