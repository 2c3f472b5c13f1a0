/*
 * Signs in, opens the vehicles screen from the More menu and waits for the existing vehicle to be
 * listed. It then adds a second vehicle through btnAddEV, the list of vehicles to choose from and
 * btnDone. After the confirmation message it reads the server's stored vehicles and expects both
 * ids, in order.
 */
package efficiency;

import com.google.gson.JsonElement;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.electric_vehicle.view.EVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A vehicle added from My EV after sign-in: chosen among the stand-in's vehicles and kept at the server (efficiency.json). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ElectricVehicleAddTest {
    private final AppHost host = new AppHost();

    @Test
    public void chosenVehicleIsAdded() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Electric Vehicles\n" + host.screen(), host.waitFor(() -> host.view("Electric Vehicles") != null || host.scrollDown(), 30000));
        host.tap("Electric Vehicles");
        assertTrue("the vehicles screen\n" + host.screen(), host.waitForActivity(EVActivity.class, 30000));
        assertTrue("the vehicle is listed\n" + host.screen(), host.waitFor(() -> host.textContaining("Nissan Leaf SV Plus") != null, 30000));

        assertTrue(host.screen(), host.tap("btnAddEV"));
        assertTrue("the vehicles to choose from\n" + host.screen(), host.waitFor(() -> host.textContaining("Chevrolet Bolt EUV") != null, 30000));
        assertTrue(host.screen(), host.tap("Chevrolet Bolt EUV"));
        assertTrue(host.screen(), host.tap("btnDone"));
        assertTrue("the update is confirmed\n" + host.screen(), host.waitFor(() -> host.textContaining("Your vehicles have been updated.") != null, 30000));
        // Collects each stored vehicle's EVId in the order the server holds them.
        List<String> ids = new ArrayList<>();
        for (JsonElement e : AppHost.server().data("efficiency").getAsJsonArray("vehicles")) {
            ids.add(e.getAsJsonObject().get("EVId").getAsString());
        }
        // List equality is ordered: the existing vehicle 11 must stay first and the chosen one,
        // 12, must follow; a duplicate or a lost vehicle changes the size and fails.
        assertEquals(List.of("11", "12"), ids);
    }
}
