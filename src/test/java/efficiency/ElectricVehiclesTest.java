/*
 * Signs in, goes through the More menu to the vehicles screen and checks that the stored vehicle
 * is listed with its 80% figure.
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

/** My electric vehicles from the menu after sign-in: the customer's vehicle as the stand-in's efficiency.json holds it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ElectricVehiclesTest {
    private final AppHost host = new AppHost();

    @Test
    public void myVehiclesAreListed() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Electric Vehicles\n" + host.screen(), host.waitFor(() -> host.view("Electric Vehicles") != null || host.scrollDown(), 30000));
        host.tap("Electric Vehicles");
        assertTrue("the vehicles screen\n" + host.screen(), host.waitForActivity(EVActivity.class, 30000));

        assertTrue("the vehicle is listed\n" + host.screen(), host.waitFor(() -> host.textContaining("Nissan Leaf SV Plus") != null, 30000));
        // A substring match, so any visible text containing 80% passes this check.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("80%") != null, 30000));
    }
}
