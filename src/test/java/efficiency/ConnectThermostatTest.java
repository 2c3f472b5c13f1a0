/*
 * Opens the smart devices screen through the chat bot, then follows two thermostat makes through
 * Add New Device and the device picker. The first flow checks that an empty authorization code is
 * refused with nothing saved. It then checks that a typed code closes the screens and leaves the
 * server's smarthome data holding one saved thermostat with an account number and refresh token.
 * The second flow checks that choosing the other make makes the server issue exactly one PIN,
 * which the steps show in quotes with no code field to fill.
 */
package efficiency;


import com.google.gson.JsonArray;

import com.pelnelio.scm.module.smart_home.view.SmartHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Connecting a Honeywell Home thermostat from the smart devices (module SMART_HOME, asked for by the chat bot): Add New Device, the make
 * picked, then the authorization code of Honeywell's sign-in exchanged for tokens the stand-in keeps for the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ConnectThermostatTest {
    private final AppHost host = new AppHost();

    @Test
    public void honeywellThermostatIsConnected() throws InterruptedException {
        host.chatBotOpens("SMART_HOME");
        assertTrue("the devices are listed\n" + host.screen(), host.waitForActivity(SmartHomeActivity.class, 30000)
                && host.waitFor(() -> host.textContaining("Honeywell Home T9") != null, 30000));
        host.tap("Add New Device");
        // The picker counts as open only when both its list and an option title are present, so
        // the make tapped next is already on screen.
        assertTrue("the device picker\n" + host.screen(), host.waitFor(() -> host.view("recyclerViewFolderList") != null
                && host.view("tvOptionTitle") != null, 30000));
        host.tap("Honeywell Home T9");
        host.tap("btnNext");

        assertTrue("the Honeywell steps\n" + host.screen(), host.waitFor(() -> host.textContaining("Copy the authorization code") != null
                && host.view("authorizationPin") != null, 30000));
        // Tapped with the code field still empty, to reach the app's own validation message.
        host.tap("btnAddThermostat");
        assertTrue("an empty code is refused\n" + host.screen(), host.waitFor(() -> host.textContaining("Please enter the authorization code.") != null, 10000));
        // Zero saved thermostats after the refusal shows the empty code never reached the server.
        assertEquals(0, AppHost.server().data("smarthome").getAsJsonArray("savedThermostats").size());

        host.type("authorizationPin", "HW-7F3K9Q");
        // the button, once it can be pressed (one tap a second)
        assertTrue(host.screen(), host.waitFor(() -> host.tap("btnAddThermostat"), 15000));
        // Success is seen as the current activity no longer being SmartHomeActivity, not as a
        // message on screen.
        assertTrue("the connected thermostat closes the screens\n" + host.screen(),
                host.waitFor(() -> !(host.current() instanceof SmartHomeActivity), 30000));
        JsonArray saved = AppHost.server().data("smarthome").getAsJsonArray("savedThermostats");
        assertEquals(1, saved.size());
        // The saved entry carries the same account number that the second test expects on the
        // issued PIN.
        assertEquals("112233445566", saved.get(0).getAsJsonObject().get("AccountNumber").getAsString());
        assertEquals("hw-refresh-8830", saved.get(0).getAsJsonObject().get("RefreshToken").getAsString());
    }

    @Test
    public void ecobeePinIsIssuedAndShown() throws InterruptedException {
        host.chatBotOpens("SMART_HOME");
        assertTrue("the devices are listed\n" + host.screen(), host.waitForActivity(SmartHomeActivity.class, 30000)
                && host.waitFor(() -> host.textContaining("ecobee SmartThermostat") != null, 30000));
        host.tap("Add New Device");
        assertTrue("the device picker\n" + host.screen(), host.waitFor(() -> host.view("recyclerViewFolderList") != null
                && host.view("tvOptionTitle") != null, 30000));
        host.tap("ecobee SmartThermostat");
        host.tap("btnNext");

        // ecobee issues a PIN for the account, which the steps show for the customer to enter in ecobee's My Apps
        JsonArray pins = AppHost.server().data("smarthome").getAsJsonObject("ecobee").getAsJsonArray("pins");
        // Exactly one PIN must exist, and its value must appear wrapped in single quotes in the
        // steps text.
        assertTrue("the ecobee steps with the PIN\n" + host.screen(), host.waitFor(() -> pins.size() == 1
                && host.textContaining("'" + pins.get(0).getAsJsonObject().get("ecobeePin").getAsString() + "'") != null, 30000));
        assertEquals("112233445566", pins.get(0).getAsJsonObject().get("AccountNumber").getAsString());
        // Unlike the first make, these steps have no authorization code field.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("in My Apps") != null && host.view("authorizationPin") == null, 30000));
    }
}
