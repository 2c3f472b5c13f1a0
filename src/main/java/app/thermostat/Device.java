/*
 * Serializable Gson model of one thermostat, the element type of ThermostatLocation's device list.
 * It holds identity, readings, setpoint limits, units and nested settings objects. Every field is
 * an object or boxed type, so a missing JSON key reads back as null through its getter.
 */
package app.thermostat;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class Device implements Serializable {
    @SerializedName("allowedModes")
    private List<String> allowedModes;
    @SerializedName("allowedTimeIncrements")
    private Integer allowedTimeIncrements;
    @SerializedName("changeableValues")
    private ChangeableValues changeableValues;
    @SerializedName("deadband")
    private Integer deadband;
    @SerializedName("deviceClass")
    private String deviceClass;
    /**
     * Each JSON key comes from its SerializedName annotation, so renaming a Java field does not
     * change the mapping, but editing an annotation string does.
     */
    @SerializedName("deviceID")
    private String deviceID;
    /**
     * Read from the "deviceSettings" key, which is separate from the "settings" key below.
     */
    @SerializedName("deviceSettings")
    private DeviceSettings deviceSettingsInfo;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("hasDualSetpointStatus")
    private Boolean hasDualSetpointStatus;
    @SerializedName("indoorHumidity")
    private Integer indoorHumidity;
    @SerializedName("indoorHumidityStatus")
    private String indoorHumidityStatus;
    @SerializedName("indoorTemperature")
    private Integer indoorTemperature;
    /**
     * The JSON keys "isAlive", "isProvisioned" and "isUpgrading" map to fields without the "is"
     * prefix.
     */
    @SerializedName("isAlive")
    private Boolean alive;
    @SerializedName("isProvisioned")
    private Boolean provisioned;
    @SerializedName("isUpgrading")
    private Boolean upgrading;
    @SerializedName("macID")
    private String macID;
    /**
     * The four setpoint limits are nullable Integers; unboxing a missing one into an int throws
     * NullPointerException.
     */
    @SerializedName("maxCoolSetpoint")
    private Integer maxCoolSetpoint;
    @SerializedName("maxHeatSetpoint")
    private Integer maxHeatSetpoint;
    @SerializedName("minCoolSetpoint")
    private Integer minCoolSetpoint;
    @SerializedName("minHeatSetpoint")
    private Integer minHeatSetpoint;
    @SerializedName("name")
    private String name;
    @SerializedName("operationStatus")
    private OperationStatus operationStatus;
    @SerializedName("outdoorTemperature")
    private Integer outdoorTemperature;
    @SerializedName("scheduleStatus")
    private String scheduleStatus;
    @SerializedName("service")
    private ServiceInfo service;
    @SerializedName("settings")
    private DeviceSettings settings;
    @SerializedName("smartAway")
    private SmartAway smartAway;
    @SerializedName("thermostatVersion")
    private String thermostatVersion;
    @SerializedName("units")
    private String units;
    @SerializedName("userDefinedDeviceName")
    private String userDefinedDeviceName;
    @SerializedName("schedule")
    private Schedule schedule;

    public final ChangeableValues getChangeableValues() {
        return this.changeableValues;
    }

    public final String getDeviceID() {
        return this.deviceID;
    }

    /**
     * Returns null when the reading is absent from the JSON.
     */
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

    /**
     * The device settings with the fan state, the "settings" object of the device.
     */
    public final DeviceSettings getDeviceSettings() {
        // Returns the "settings" field, the same object as getSettings, not the field read from
        // "deviceSettings".
        return this.settings;
    }

    public final DeviceSettings getSettings() {
        return this.settings;
    }

    public final String getUnits() {
        return this.units;
    }
}
