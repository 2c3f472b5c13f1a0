package efficiency;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.electric_vehicle.view.EVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Charging stations from the Electric Vehicles tabs: the stand-in's stations within 50 miles, shown as a list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ChargingStationsTest {
    private final AppHost host = new AppHost();

    @Test
    public void nearbyStationsAreListed() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Electric Vehicles\n" + host.screen(), host.waitFor(() -> host.view("Electric Vehicles") != null || host.scrollDown(), 30000));
        host.tap("Electric Vehicles");
        assertTrue("the vehicles screen\n" + host.screen(), host.waitForActivity(EVActivity.class, 30000));

        assertTrue("the charging stations tab\n" + host.screen(), host.waitFor(() -> host.tap("Charging Stations"), 30000));
        // the stations arrive and the map view (a notice without Play services) is shown first
        assertTrue("the map view\n" + host.screen(), host.waitFor(() -> host.view("iconCurrentLocation") != null, 30000));
        assertTrue("the list toggle\n" + host.screen(), host.tap("iconViewType"));

        assertTrue("the nearby stations are listed\n" + host.screen(), host.waitFor(() -> host.textContaining("Harrisburg East Mall Charging") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("New Cumberland Park and Charge") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("3501 Paxton St") != null, 30000));
        // the stand-in leaves out the station beyond the 50-mile radius the app asks for
        assertNull(host.screen(), host.textContaining("Pittsburgh Downtown Garage"));
    }
}
