/*
 * Serializable Gson model of a device's adjustable values, the "changeableValues" object of a
 * Device. Every field is boxed, so a missing JSON key leaves it null. Only the setpoints and the
 * mode have getters, and callers must null-check them.
 */
package app.thermostat;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ChangeableValues implements Serializable {
    @SerializedName("autoChangeoverActive")
    private Boolean autoChangeoverActive;

    @SerializedName("coolSetpoint")
    private Integer coolSetpoint;

    @SerializedName("heatCoolMode")
    private String heatCoolMode;

    @SerializedName("heatSetpoint")
    private Integer heatSetpoint;

    @SerializedName("mode")
    private String mode;

    public final Integer getCoolSetpoint() {
        return this.coolSetpoint;
    }

    public final Integer getHeatSetpoint() {
        return this.heatSetpoint;
    }

    public final String getMode() {
        return this.mode;
    }
}
