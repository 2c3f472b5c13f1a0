/*
 * Drives the signed-in app from the dashboard through the More tab and Efficiency to Green
 * Footprint, then checks the listed locations, a town search and one location's detail screen. The
 * single test runs its steps in a fixed order, and each step relies on the screen the one before
 * left open. Every assertion passes host.screen() as its message, so a failure reports what was on
 * screen at that moment.
 */
package efficiency;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The green footprint from Efficiency after sign-in: the green locations of efficiency.json near the app's
 * point (no location fix here), a search by town, and a location's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class FootprintTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @Test
    public void nearbyLocationsAreListedSearchedAndOpened() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        // When the Efficiency row is not found, the condition scrolls the menu down, so a row
        // below the visible part can be found on a later check.
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("Green Footprint") != null || host.scrollDown(), 30000));
        host.tap("Green Footprint");

        // the locations within 50 miles of the point arrive; the one in Orlando is too far
        assertTrue("the nearby locations\n" + host.screen(), host.waitFor(() -> host.textContaining("Green Table Cafe") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("South County Paint Drop-Off") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Appliance Recycling Center") != null, 30000));
        // Checked once, with no wait, right after the three nearby names have appeared, so the
        // list is taken as complete at that point.
        assertNull(host.screen(), host.textContaining("Orlando Green Market"));

        assertTrue(host.screen(), host.type("edtSearch", "Riverview"));
        assertTrue(host.screen(), host.tap("iconSearch"));
        // Both halves must hold together: the cafe gone shows the list was filtered, and the paint
        // drop-off still present shows the filter kept the match rather than emptying the list.
        assertTrue("the search keeps the Riverview location\n" + host.screen(), host.waitFor(() -> host.textContaining("Green Table Cafe") == null
                && host.textContaining("South County Paint Drop-Off") != null, 30000));

        assertTrue(host.screen(), host.tap("South County Paint Drop-Off"));
        assertTrue("the location's details\n" + host.screen(), host.waitForActivity(FootPrintDetailActivity.class, 30000)
                && host.waitFor(() -> host.textContaining("813-555-0199") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("www.southcountyrecycles.example") != null, 30000));
    }
}
