package app.thermostat;

import java.io.Serializable;

import ha.b_2;

/**
 * Durations, end and time of day are kept as received, with no checks between them.
 */
public final class SmartAway implements Serializable {
    @b_2("active")
    private Boolean active;

    @b_2("durationInDays")
    private Integer durationInDays;

    @b_2("durationInHours")
    private Integer durationInHours;

    @b_2("endsIn")
    private String endsIn;

    @b_2("lastUsedFormat")
    private String lastUsedFormat;

    @b_2("timeOfDay")
    private String timeOfDay;

}
