/*
 * Drives the signed-in app from the dashboard's More menu into the vehicles screen, its charging
 * stations tab and the list layout, then searches by town. A town with no station must raise the
 * app's alert, which is closed before a second search narrows the list to one station. That
 * station's row then opens a details screen, checked through its navigate button, address and
 * travel-time text. Each assertion message ends with host.screen(), so a failure shows the screen
 * it stopped on.
 */
package efficiency;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.electric_vehicle.view.EVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Charging stations searched by town from the Electric Vehicles tabs, then one station's details (efficiency.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ChargingStationSearchTest {
    /**
     * JUnit creates a fresh instance of the class for each test method, so each test gets its own
     * AppHost.
     */
    private final AppHost host = new AppHost();

    @Test
    public void searchedStationOpensItsDetails() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        // The condition scrolls the menu whenever the entry is not yet in the view tree, since at
        // this 760dp screen height it may be below the visible part.
        assertTrue("the menu offers Electric Vehicles\n" + host.screen(), host.waitFor(() -> host.view("Electric Vehicles") != null || host.scrollDown(), 30000));
        host.tap("Electric Vehicles");
        assertTrue("the vehicles screen\n" + host.screen(), host.waitForActivity(EVActivity.class, 30000));
        assertTrue("the charging stations tab\n" + host.screen(), host.waitFor(() -> host.tap("Charging Stations"), 30000));
        assertTrue("the map view\n" + host.screen(), host.waitFor(() -> host.view("iconCurrentLocation") != null, 30000));
        // The tab opens on the map; station names are checked only after switching to the list
        // layout.
        assertTrue("the list toggle\n" + host.screen(), host.tap("iconViewType"));
        assertTrue("the nearby stations\n" + host.screen(), host.waitFor(() -> host.textContaining("Harrisburg East Mall Charging") != null, 30000));

        // a search for a town that has no station is answered with the app's alert
        assertTrue(host.screen(), host.type("edtSearch", "Scranton"));
        assertTrue(host.screen(), host.tap("iconSearch"));
        assertTrue("no station in that town\n" + host.screen(), host.waitFor(() -> host.textContaining("Please enter a valid city or zip code") != null, 30000));
        // The alert is closed before typing again, so the next search starts from the list and not
        // the dialog.
        assertTrue("the alert closes\n" + host.screen(), host.tap("btn_positive"));

        assertTrue(host.screen(), host.type("edtSearch", "New Cumberland"));
        assertTrue(host.screen(), host.tap("iconSearch"));
        // Both conditions sit in one wait so a moment still showing the earlier list cannot pass:
        // the first station must be gone and the second present at the same time.
        assertTrue("only the New Cumberland station is left\n" + host.screen(), host.waitFor(() -> host.textContaining("Harrisburg East Mall Charging") == null
                && host.textContaining("New Cumberland Park and Charge") != null, 30000));

        assertTrue(host.screen(), host.tap("New Cumberland Park and Charge"));
        assertTrue("the station's details\n" + host.screen(), host.waitFor(() -> host.view("btnNavigateHere") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("412 Bridge St") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Time to reach") != null, 30000));
    }
}
