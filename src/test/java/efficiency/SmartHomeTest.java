package efficiency;


import com.pelnelio.scm.module.smart_home.view.SmartHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The smart devices (module SMART_HOME, asked for by the chat bot, opening SmartHomeActivity; no menu row or tile of the
 * app opens it): the thermostats the stand-in's smarthome.json offers, with the button to add one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class SmartHomeTest {
    private final AppHost host = new AppHost();

    @Test
    public void smartDevicesAreListed() throws InterruptedException {
        host.chatBotOpens("SMART_HOME");
        assertTrue("the smart-home screens open\n" + host.screen(), host.waitForActivity(SmartHomeActivity.class, 30000));

        assertTrue("the devices are listed\n" + host.screen(), host.waitFor(() -> host.textContaining("Honeywell Home T9") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("ecobee SmartThermostat") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Google Nest Learning Thermostat") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Add New Device") != null, 30000));
    }
}
