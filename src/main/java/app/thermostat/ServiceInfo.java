package app.thermostat;

import ha.b_2;

/**
 * Not Serializable, unlike the Device that holds it.
 */
public final class ServiceInfo {
    @b_2("mode")
    private String mode;

}
