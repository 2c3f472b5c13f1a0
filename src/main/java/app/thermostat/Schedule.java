/*
 * Gson model holding only the schedule type string of a device.
 */
package app.thermostat;

import com.google.gson.annotations.SerializedName;

public final class Schedule {
    @SerializedName("scheduleType")
    private String scheduleType;

}
