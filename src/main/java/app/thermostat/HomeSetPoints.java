/*
 * Gson model of home cool and heat setpoints, read from the short keys "homeCoolSP" and
 * "homeHeatSP".
 */
package app.thermostat;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class HomeSetPoints implements Serializable {
    @SerializedName("homeCoolSP")
    private Integer homeCoolSetpoint;

    @SerializedName("homeHeatSP")
    private Integer homeHeatSetpoint;

    @SerializedName("units")
    private String units;

}
