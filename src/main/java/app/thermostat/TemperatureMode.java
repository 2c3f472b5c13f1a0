package app.thermostat;

import java.io.Serializable;

import ha.b_2;

/**
 * Both flags are boxed Booleans and may be null.
 */
public final class TemperatureMode implements Serializable {
    @b_2("air")
    private Boolean air;

    @b_2("feelsLike")
    private Boolean feelsLike;

}
