package app.thermostat;

import java.io.Serializable;

import ha.b_2;

/**
 * Values and their maxima are separate nullable Integers, and no range is enforced.
 */
public final class HardwareSettings implements Serializable {
    @b_2("brightness")
    private Integer brightness;

    @b_2("maxBrightness")
    private Integer maxBrightness;

    @b_2("maxVolume")
    private Integer maxVolume;

    @b_2("volume")
    private Integer volume;

}
