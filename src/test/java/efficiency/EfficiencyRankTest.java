/*
 * Signs in and opens More > Efficiency > Efficiency Rank through openRank, then checks the rank
 * legend values and that a chart is present. A second test first switches the dashboard's account
 * through the toolbar title and waits for that account's bill before opening the rank, so the rank
 * must follow the selection. A third test checks that a bar entry built with a null value can be
 * read and ordered. The @After hook clears the account selection after every test, so each test
 * starts without one.
 */
package efficiency;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The efficiency rank from Efficiency after sign-in: the account's latest comparison with its neighbourhood (efficiency.json),
 * for the account chosen on the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class EfficiencyRankTest {
    private final AppHost host = new AppHost();

    @After
    public void forgetTheChosenAccount() {
        // JUnit runs @After even when the test fails, so the reset also follows a failed account
        // switch.
        AccountSession.select(null);
    }

    @Test
    public void rankShowsTheLatestNeighbourhoodComparison() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        openRank();

        // 27 less efficient plus 124 more efficient make 151, one short of the 152 compared, so
        // each count is checked on its own rather than derived from the others.
        assertTrue("the rank legend\n" + host.screen(), host.waitFor(() -> host.textContaining("Homes compared: 152") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Less efficient neighbours: 27") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("More efficient neighbours: 124") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Area: ZIP 17111") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("chart") != null, 30000));
    }

    @Test
    public void rankFollowsTheAccountChosenOnTheDashboard() {
        host.signIn();
        // Waiting for the first account's bill amount makes sure the dashboard has loaded before
        // the picker is opened.
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000)
                && host.waitFor(() -> host.textContaining("$142.87") != null, 60000));
        assertTrue(host.tap("tvToolbarTitle"));
        assertTrue("the account picker\n" + host.screen(), host.waitFor(() -> host.view("Lake cottage") != null, 10000));
        assertTrue(host.tap("Lake cottage"));
        // The second account's bill appearing confirms the switch took effect before the rank is
        // opened.
        assertTrue("the second account's bill\n" + host.screen(), host.waitFor(() -> host.textContaining("$58.10") != null, 60000));
        openRank();

        // A count and ZIP different from the first test's show the rank was fetched for the chosen
        // account.
        assertTrue("Lake cottage's rank (efficiency.json)\n" + host.screen(), host.waitFor(() -> host.textContaining("Homes compared: 88") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Area: ZIP 46360") != null, 30000));
    }

    @Test
    public void aComparisonBarWithoutAValueReadsAsZero() {
        // the constructor takes a null value; reading and ordering such a bar must not throw
        app.energy.data.ValueEntry none = new app.energy.data.ValueEntry(null, "2024", "Jan");
        // A null value reads as 0.
        assertEquals(0f, none.getValue(), 0f);
        // 0 against 12.5 gives -1, so a bar without a value orders before one with a value.
        assertEquals(-1, none.compareTo(new app.energy.data.ValueEntry("12.5", "2024", "Feb")));
    }

    /** More > Efficiency > Efficiency Rank. */
    private void openRank() {
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("Efficiency Rank") != null, 30000));
        host.tap("Efficiency Rank");
    }
}
