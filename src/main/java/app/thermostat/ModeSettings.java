package app.thermostat;

import java.io.Serializable;

import ha.b_2;

/**
 * getMode returns the raw field, which may be null.
 */
public final class ModeSettings implements Serializable {
    @b_2("mode")
    private String mode;

    public final String getMode() {
        return this.mode;
    }
}
