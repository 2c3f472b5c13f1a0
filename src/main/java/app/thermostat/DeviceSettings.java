package app.thermostat;

import java.io.Serializable;

import ha.b_2;

/**
 * specialMode is an AutoChangeover, which is not Serializable, so Java-serializing a non-null one
 * throws NotSerializableException.
 */
public final class DeviceSettings implements Serializable {
    @b_2("awaySetPoints")
    private SetpointSettings awaySetPoints;

    @b_2("fan")
    private FanSettings fan;

    @b_2("hardwareSettings")
    private HardwareSettings hardwareSettings;

    @b_2("homeSetPoints")
    private HomeSetPoints homeSetPoints;

    @b_2("specialMode")
    private AutoChangeover specialMode;

    @b_2("temperatureMode")
    private TemperatureMode temperatureMode;

    public final FanSettings getFan() {
        return this.fan;
    }

}
