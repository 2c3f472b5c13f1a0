package app.thermostat;

import java.io.Serializable;

import ha.b_2;

/**
 * mode has no getter and may be null.
 */
public final class OperationStatus implements Serializable {
    @b_2("mode")
    private String mode;

}
