/*
 * Robolectric tests of the dashboard's bottom navigation. One test visits every tab and then
 * switches the account; the other checks that Back on the More tab returns to Home. tab finds a
 * tab by its visible title with find, climbs to a clickable ancestor and taps it. It then waits
 * for a view the tab's screen shows while DashboardActivity is still current.
 */
package dashboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The dashboard's bottom bar: each tab (Home, Billing, Usage, Outages, More) shows its screen in the dashboard, and
 * after visiting them the account picker still switches the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class BottomBarTest {
    private final AppHost host = new AppHost();

    @After
    public void forgetTheChosenAccount() {
        // Clears the account picked by the switch, so the next test does not start on it.
        AccountSession.select(null);
    }

    @Test
    public void eachTabOpensItsScreen() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the bottom bar\n" + host.screen(), host.waitFor(() -> host.view("bottomNavigationView") != null, 30000));

        // Each tab is paired with a view, by id name or text, that its screen shows. Home comes
        // last, so the account switch below runs with Home shown after every other tab has been
        // opened.
        tab("Billing", "History");
        tab("Usage", "tvMonthlyAvg");
        tab("Outages", "tvOutagesCount");
        tab("More", "My Profile");
        tab("Home", "txtSalutationWithName");

        // the screens left behind no longer listen: switching the account reloads only the one shown
        assertTrue(host.tap("tvToolbarTitle"));
        assertTrue("the account picker\n" + host.screen(), host.waitFor(() -> host.view("Lake cottage") != null, 10000));
        assertTrue(host.tap("Lake cottage"));
        assertTrue("the other account's bill\n" + host.screen(), host.waitFor(() -> host.textContaining("$58.10") != null, 60000));
    }

    @Test
    public void backOnTheMoreTabReturnsHome() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the bottom bar\n" + host.screen(), host.waitFor(() -> host.view("bottomNavigationView") != null, 30000));
        tab("More", "My Profile");
        // Back from More must show Home's greeting again rather than leave the dashboard.
        host.back();
        assertTrue("back shows Home\n" + host.screen(), host.waitFor(() -> host.view("txtSalutationWithName") != null, 30000));
    }

    /** Taps the bar's tab with that title and waits for its screen to show that view (id name or text). */
    private void tab(String title, String shown) {
        View item = find(host.view("bottomNavigationView"), title);
        assertNotNull("the bar has " + title + "\n" + host.screen(), item);
        while (!item.isClickable() && item.getParent() instanceof View) item = (View) item.getParent();
        assertTrue(host.screen(), host.tap(item));
        // DashboardActivity must still be current, so a tab that started another activity fails
        // here.
        assertTrue(title + " shows " + shown + "\n" + host.screen(), host.waitFor(
                () -> host.current() instanceof DashboardActivity && host.view(shown) != null, 60000));
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose trimmed text equals
     * the title, or null when none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
