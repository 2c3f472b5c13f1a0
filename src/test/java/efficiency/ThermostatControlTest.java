package efficiency;

import android.widget.Checkable;
import android.widget.TextView;


import com.google.gson.JsonObject;

import com.pelnelio.scm.application.widget.SCMArcView;
import com.pelnelio.scm.module.smart_home.view.SmartHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A connected Honeywell Home thermostat from the smart devices (module SMART_HOME, asked for by the chat bot): the account's kept tokens give a
 * fresh access token, the thermostat's state of smarthome.json shows, and the customer switches it from heat to cool with the fan on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ThermostatControlTest {
    private final AppHost host = new AppHost();

    @Before
    public void connectTheThermostat() {
        JsonObject data = AppHost.server().data("smarthome");
        // the thermostat the customer connected (as ConnectThermostatTest does through Honeywell's sign-in)
        JsonObject row = new JsonObject();
        row.addProperty("AccountNumber", "112233445566");
        row.addProperty("LoginID", "1001");
        row.addProperty("LoginToken", "hw-access-5521");
        row.addProperty("RefreshToken", "hw-refresh-8830");
        row.addProperty("DeviceID", "1");
        row.addProperty("DeviceName", "Honeywell");
        data.getAsJsonArray("savedThermostats").add(row);
    }

    private JsonObject thermostat() {
        return AppHost.server().data("smarthome").getAsJsonObject("honeywell").getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("locations").get(0).getAsJsonObject().getAsJsonArray("devices").get(0).getAsJsonObject();
    }

    /** The screen drawn once, as the display does (the setpoint arc reports its value when it is drawn). */
    private void draw() throws Exception {
        File frame = File.createTempFile("thermostat", ".png");
        host.png(frame.getPath());
        frame.delete();
    }

    @Test
    public void thermostatIsSwitchedToCoolWithTheFanOn() throws Exception {
        host.chatBotOpens("SMART_HOME");
        assertTrue("the devices are listed\n" + host.screen(), host.waitForActivity(SmartHomeActivity.class, 30000)
                && host.waitFor(() -> host.textContaining("Honeywell Home T9") != null, 30000));
        host.tap("Honeywell Home T9");

        assertTrue("the thermostat's state\n" + host.screen(), host.waitFor(() -> host.view("txtRoomType") != null
                && "Living Room".equals(((TextView) host.view("txtRoomType")).getText().toString()), 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("84F") != null, 30000));
        // the arc comes round to the thermostat's setpoint, the number in its middle
        int setpoint = thermostat().getAsJsonObject("changeableValues").get("heatSetpoint").getAsInt();
        assertTrue("the arc shows the setpoint\n" + host.screen(), host.waitFor(() -> ((SCMArcView) host.view("arcView")).progress == setpoint, 30000));
        draw();

        assertTrue(host.screen(), host.tap("Cool"));
        assertTrue(host.screen(), host.tap("rbOn"));
        assertTrue("the fan is on\n" + host.screen(), host.waitFor(() -> ((Checkable) host.view("rbOn")).isChecked(), 15000));
        draw();
        assertTrue(host.screen(), host.tap("btnSetThermostatValues"));
        assertTrue("the settings are saved\n" + host.screen(), host.waitFor(() -> host.textContaining("Your thermostat settings have been saved.") != null, 30000));
        JsonObject values = thermostat().getAsJsonObject("changeableValues");
        assertEquals("Cool", values.get("mode").getAsString());
        assertEquals(68, values.get("coolSetpoint").getAsInt());
        assertEquals("On", thermostat().getAsJsonObject("settings").getAsJsonObject("fan").getAsJsonObject("changeableValues").get("mode").getAsString());
    }
}
