package app.thermostat;

import ha.b_2;

/**
 * All fields are boxed, so each may be null and needs a check before unboxing.
 */
public final class SetpointSettings {
    @b_2("awayCoolSP")
    private Integer awayCoolSetpoint;

    @b_2("awayHeatSP")
    private Integer awayHeatSetpoint;

    @b_2("smartCoolSP")
    private Integer smartCoolSetpoint;

    @b_2("smartHeatSP")
    private Integer smartHeatSetpoint;

    @b_2("units")
    private String units;

    @b_2("useAutoSmart")
    private Boolean useAutoSmart;

}
