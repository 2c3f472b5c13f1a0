/*
 * Serializable Gson model of a device's smart-away state. It holds an active flag, a duration in
 * days and in hours, and text fields for when it ends, the last used format and the time of day.
 * There are no getters here.
 */
package app.thermostat;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class SmartAway implements Serializable {
    @SerializedName("active")
    private Boolean active;

    @SerializedName("durationInDays")
    private Integer durationInDays;

    @SerializedName("durationInHours")
    private Integer durationInHours;

    @SerializedName("endsIn")
    private String endsIn;

    @SerializedName("lastUsedFormat")
    private String lastUsedFormat;

    @SerializedName("timeOfDay")
    private String timeOfDay;

}
