package efficiency;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The efficiency rank from Efficiency after sign-in: the account's latest comparison with its neighbourhood (efficiency.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class EfficiencyRankTest {
    private final AppHost host = new AppHost();

    @Test
    public void rankShowsTheLatestNeighbourhoodComparison() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("Efficiency Rank") != null, 30000));
        host.tap("Efficiency Rank");

        assertTrue("the rank legend\n" + host.screen(), host.waitFor(() -> host.textContaining("Homes compared: 152") != null, 30000));
        assertNotNull(host.screen(), host.textContaining("Less efficient neighbours: 27"));
        assertNotNull(host.screen(), host.textContaining("More efficient neighbours: 124"));
        assertNotNull(host.screen(), host.textContaining("Area: ZIP 17111"));
        assertNotNull(host.screen(), host.view("chart"));
    }
}
