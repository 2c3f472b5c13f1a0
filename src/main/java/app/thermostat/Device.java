package app.thermostat;

import java.io.Serializable;
import java.util.List;

import ha.b_2;

/**
 * Every field is a reference type, so any may be null. Unboxing a null Integer from a getter
 * throws NullPointerException.
 */
public final class Device implements Serializable {
    @b_2("allowedModes")
    private List<String> allowedModes;
    @b_2("allowedTimeIncrements")
    private Integer allowedTimeIncrements;
    @b_2("changeableValues")
    private ChangeableValues changeableValues;
    @b_2("deadband")
    private Integer deadband;
    @b_2("deviceClass")
    private String deviceClass;
    @b_2("deviceID")
    private String deviceID;
    @b_2("deviceSettings")
    private DeviceSettingsInfo deviceSettingsInfo;
    @b_2("deviceType")
    private String deviceType;
    @b_2("hasDualSetpointStatus")
    private Boolean hasDualSetpointStatus;
    @b_2("indoorHumidity")
    private Integer indoorHumidity;
    @b_2("indoorHumidityStatus")
    private String indoorHumidityStatus;
    @b_2("indoorTemperature")
    private Integer indoorTemperature;
    /**
     * The annotation strings carry the "is" prefix, while the field names drop it.
     */
    @b_2("isAlive")
    private Boolean alive;
    @b_2("isProvisioned")
    private Boolean provisioned;
    @b_2("isUpgrading")
    private Boolean upgrading;
    @b_2("macID")
    private String macID;
    /**
     * Minimum and maximum setpoints are separate nullable values, and nothing here checks that a
     * minimum does not exceed its maximum.
     */
    @b_2("maxCoolSetpoint")
    private Integer maxCoolSetpoint;
    @b_2("maxHeatSetpoint")
    private Integer maxHeatSetpoint;
    @b_2("minCoolSetpoint")
    private Integer minCoolSetpoint;
    @b_2("minHeatSetpoint")
    private Integer minHeatSetpoint;
    @b_2("name")
    private String name;
    @b_2("operationStatus")
    private OperationStatus operationStatus;
    @b_2("outdoorTemperature")
    private Integer outdoorTemperature;
    @b_2("scheduleStatus")
    private String scheduleStatus;
    /**
     * ServiceInfo and Schedule do not implement Serializable, so Java-serializing a Device with a
     * non-null service or schedule throws NotSerializableException.
     */
    @b_2("service")
    private ServiceInfo service;
    @b_2("settings")
    private DeviceSettings settings;
    @b_2("smartAway")
    private SmartAway smartAway;
    @b_2("thermostatVersion")
    private String thermostatVersion;
    @b_2("units")
    private String units;
    @b_2("userDefinedDeviceName")
    private String userDefinedDeviceName;
    @b_2("schedule")
    private Schedule schedule;

    public final ChangeableValues getChangeableValues() {
        return this.changeableValues;
    }

    public final String getDeviceID() {
        return this.deviceID;
    }

    public final Integer getIndoorHumidity() {
        return this.indoorHumidity;
    }

    public final Integer getMaxCoolSetpoint() {
        return this.maxCoolSetpoint;
    }

    public final Integer getMaxHeatSetpoint() {
        return this.maxHeatSetpoint;
    }

    public final Integer getMinCoolSetpoint() {
        return this.minCoolSetpoint;
    }

    public final Integer getMinHeatSetpoint() {
        return this.minHeatSetpoint;
    }

    public final String getName() {
        return this.name;
    }

    public final Integer getOutdoorTemperature() {
        return this.outdoorTemperature;
    }

    public final DeviceSettings getSettings() {
        return this.settings;
    }

    public final String getUnits() {
        return this.units;
    }
}
