package app.thermostat;

import java.io.Serializable;

import ha.b_2;

/**
 * The setpoint getters return boxed Integers that may be null, and assigning one to an int without
 * a check throws NullPointerException.
 */
public final class ChangeableValues implements Serializable {
    @b_2("autoChangeoverActive")
    private Boolean autoChangeoverActive;

    @b_2("coolSetpoint")
    private Integer coolSetpoint;

    @b_2("heatCoolMode")
    private String heatCoolMode;

    @b_2("heatSetpoint")
    private Integer heatSetpoint;

    @b_2("mode")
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
