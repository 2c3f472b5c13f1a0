/*
 * Gson model of a location and the root of the thermostat models: Device and its nested settings
 * are reached through its device list. Besides the devices, it holds country, zip code, time-zone,
 * daylight-saving and geofence fields, and a configuration with face-recognition settings. Only
 * the device list and the location ID have getters.
 */
package app.thermostat;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ThermostatLocation {
    @SerializedName("configuration")
    private FaceRecognitionConfig configuration;

    @SerializedName("country")
    private String country;

    @SerializedName("daylightSavingTimeEnabled")
    private Boolean daylightSavingTimeEnabled;

    /**
     * Null when the "devices" key is missing and empty when the JSON has an empty array, so
     * callers must handle both.
     */
    @SerializedName("devices")
    private List<Device> devices;

    @SerializedName("geoFenceEnabled")
    private Boolean geoFenceEnabled;

    @SerializedName("geoFenceNotificationEnabled")
    private Boolean geoFenceNotificationEnabled;

    @SerializedName("geoFenceNotificationTypeId")
    private Integer geoFenceNotificationTypeId;

    @SerializedName("ianaTimeZone")
    private String ianaTimeZone;

    /**
     * A nullable Integer; unboxing it when "locationID" is absent throws NullPointerException.
     */
    @SerializedName("locationID")
    private Integer locationID;

    @SerializedName("name")
    private String name;

    @SerializedName("timeZone")
    private String timeZone;

    @SerializedName("timeZoneId")
    private String timeZoneId;

    /**
     * Typed Object, so Gson fills it with generic maps and values rather than model classes.
     */
    @SerializedName("users")
    private List<Object> users;

    @SerializedName("zipcode")
    private String zipcode;


    public final List<Device> getDevices() {
        return this.devices;
    }

    public final Integer getLocationID() {
        return this.locationID;
    }
}
