/*
 * Opens My Home Report from the Efficiency menu after sign-in and checks the power report, its
 * quarterly figures, the switch to water, and a power tip opened in full. The steps share one
 * screen and must run in order: scroll down to the tips, scroll back up to the quarterly figures,
 * switch to Water and back to Power, then follow a tip's Read More.
 */
package efficiency;

import android.widget.TextView;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/**
 * My home report from Efficiency after sign-in: the account's use by quarter and the saving tips of the stand-in's
 * efficiency.json, for power and then for water.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class MyHomeReportTest {
    private final AppHost host = new AppHost();

    @Test
    public void reportShowsPowerThenWaterUse() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("My Home Report") != null || host.scrollDown(), 30000));
        host.tap("My Home Report");

        assertTrue("the power report\n" + host.screen(), host.waitFor(() -> host.textContaining("Power saving tips") != null
                || host.scrollDown(), 30000));
        assertTrue("the power saving tips\n" + host.screen(), host.waitFor(() -> host.textContaining("Lower your water heater") != null
                || host.scrollDown(), 30000));
        // A negative scroll moves back toward the top after the downward scrolling above, where
        // the quarterly figures are checked next.
        host.scroll(-2000);
        assertTrue("the power use by quarter\n" + host.screen(), host.waitFor(() -> host.textContaining("31%") != null
                && host.textContaining("Jul-Sep") != null, 30000));

        assertTrue(host.screen(), host.tap("Water"));
        // 31% must be gone as well as 22% present, which shows the power figures were replaced
        // rather than left alongside the water ones.
        assertTrue("the water use by quarter\n" + host.screen(), host.waitFor(() -> host.textContaining("22%") != null
                && host.textContaining("31%") == null, 30000));

        // a power tip's own Read More opens it in full under Ways to Save
        assertTrue(host.screen(), host.tap("Power"));
        // tvReadMore1 is a view id that is tapped once it is found; until then, the condition
        // scrolls down and tries again.
        assertTrue("a tip's Read More\n" + host.screen(), host.waitFor(() -> host.tap("tvReadMore1") || host.scrollDown(), 30000));
        // The toolbar title confirms the tip opened on the Ways to Save screen and not within the
        // report.
        assertTrue("the tip in full\n" + host.screen(), host.waitFor(() -> host.view("likeBtn") != null
                && host.textContaining("Turning the water heater down") != null
                && "Ways to Save".equals(String.valueOf(((TextView) host.view("tvToolbarTitle")).getText())), 30000));
    }
}
