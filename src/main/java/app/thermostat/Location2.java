package app.thermostat;

import java.util.List;

import ha.b_2;

/**
 * Unlike Device, this class is not Serializable. getDevices returns the stored list itself and may
 * return null. getLocationID may also return null, so unboxing it needs a check.
 */
public final class Location2 {
    @b_2("configuration")
    private FaceRecognitionConfig configuration;

    @b_2("country")
    private String country;

    @b_2("daylightSavingTimeEnabled")
    private Boolean daylightSavingTimeEnabled;

    @b_2("devices")
    private List<Device> devices;

    @b_2("geoFenceEnabled")
    private Boolean geoFenceEnabled;

    @b_2("geoFenceNotificationEnabled")
    private Boolean geoFenceNotificationEnabled;

    @b_2("geoFenceNotificationTypeId")
    private Integer geoFenceNotificationTypeId;

    @b_2("ianaTimeZone")
    private String ianaTimeZone;

    @b_2("locationID")
    private Integer locationID;

    @b_2("name")
    private String name;

    @b_2("timeZone")
    private String timeZone;

    @b_2("timeZoneId")
    private String timeZoneId;

    @b_2("users")
    private List<Object> users;

    @b_2("zipcode")
    private String zipcode;


    public final List<Device> getDevices() {
        return this.devices;
    }

    public final Integer getLocationID() {
        return this.locationID;
    }
}
