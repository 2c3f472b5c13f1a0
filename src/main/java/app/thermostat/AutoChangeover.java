package app.thermostat;

import ha.b_2;

/**
 * Not Serializable, though the DeviceSettings holding it is.
 */
public final class AutoChangeover {
    @b_2("autoChangeoverActive")
    private Boolean autoChangeoverActive;

}
