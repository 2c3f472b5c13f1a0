/*
 * Gson model of a device's brightness and volume, each paired with its maximum. There are no
 * getters here.
 */
package app.thermostat;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class HardwareSettings implements Serializable {
    @SerializedName("brightness")
    private Integer brightness;

    @SerializedName("maxBrightness")
    private Integer maxBrightness;

    @SerializedName("maxVolume")
    private Integer maxVolume;

    @SerializedName("volume")
    private Integer volume;

}
