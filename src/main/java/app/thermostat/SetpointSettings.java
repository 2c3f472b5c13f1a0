/*
 * Gson model of a device's away setpoints. It holds away and smart cool and heat values, read from
 * abbreviated "SP" keys, along with their units and the useAutoSmart flag.
 */
package app.thermostat;

import com.google.gson.annotations.SerializedName;

public final class SetpointSettings {
    @SerializedName("awayCoolSP")
    private Integer awayCoolSetpoint;

    @SerializedName("awayHeatSP")
    private Integer awayHeatSetpoint;

    @SerializedName("smartCoolSP")
    private Integer smartCoolSetpoint;

    @SerializedName("smartHeatSP")
    private Integer smartHeatSetpoint;

    @SerializedName("units")
    private String units;

    @SerializedName("useAutoSmart")
    private Boolean useAutoSmart;

}
