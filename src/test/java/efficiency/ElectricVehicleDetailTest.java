/*
 * Signs in, opens the vehicles screen through More and waits for the listed vehicle, then taps
 * View usage and checks the details screen. The tvCurrentMonthChargeValue field marks the screen
 * as open. Only then are the two dollar amounts, the charging window and the plan name each waited
 * for as visible text.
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

/** A vehicle's details from My EV after sign-in: the charge, plan and cost values of efficiency.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ElectricVehicleDetailTest {
    private final AppHost host = new AppHost();

    @Test
    public void vehicleOpensItsDetails() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Electric Vehicles\n" + host.screen(), host.waitFor(() -> host.view("Electric Vehicles") != null || host.scrollDown(), 30000));
        host.tap("Electric Vehicles");
        assertTrue("the vehicles screen\n" + host.screen(), host.waitForActivity(EVActivity.class, 30000));
        assertTrue("the vehicle is listed\n" + host.screen(), host.waitFor(() -> host.textContaining("Nissan Leaf SV Plus") != null, 30000));

        // View usage is found by its text; the vehicle row is waited for first so the tap has
        // something to land on.
        assertTrue(host.screen(), host.tap("View usage"));
        assertTrue("the vehicle's details\n" + host.screen(), host.waitFor(() -> host.view("tvCurrentMonthChargeValue") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$42.50") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$18.20") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("11 PM - 5 AM") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("EV Time of Use") != null, 30000));
    }
}
