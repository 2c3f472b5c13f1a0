package app.thermostat;

import java.io.Serializable;

import ha.b_2;

/**
 * Both setpoints and units may be null, and nothing links them.
 */
public final class HomeSetPoints implements Serializable {
    @b_2("homeCoolSP")
    private Integer homeCoolSetpoint;

    @b_2("homeHeatSP")
    private Integer homeHeatSetpoint;

    @b_2("units")
    private String units;

}
