/*
 * Gson model of a device's "settings" object. It groups away and home setpoints, fan, hardware,
 * special-mode and temperature-mode sub-objects. Only the fan has a getter, and any sub-object
 * missing from the JSON reads as null.
 */
package app.thermostat;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class DeviceSettings implements Serializable {
    @SerializedName("awaySetPoints")
    private SetpointSettings awaySetPoints;

    @SerializedName("fan")
    private FanSettings fan;

    @SerializedName("hardwareSettings")
    private HardwareSettings hardwareSettings;

    @SerializedName("homeSetPoints")
    private HomeSetPoints homeSetPoints;

    @SerializedName("specialMode")
    private AutoChangeover specialMode;

    @SerializedName("temperatureMode")
    private TemperatureMode temperatureMode;

    public final FanSettings getFan() {
        return this.fan;
    }

}
