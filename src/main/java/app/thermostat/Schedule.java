package app.thermostat;

import ha.b_2;

/**
 * Not Serializable, unlike the Device that holds it.
 */
public final class Schedule {
    @b_2("scheduleType")
    private String scheduleType;

}
