/*
 * Serializable Gson model with two nullable flags, "air" and "feelsLike", for a device's
 * temperature mode.
 */
package app.thermostat;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class TemperatureMode implements Serializable {
    @SerializedName("air")
    private Boolean air;

    @SerializedName("feelsLike")
    private Boolean feelsLike;

}
