package app.thermostat;

import java.io.Serializable;
import java.util.List;

import ha.b_2;

/**
 * getChangeableValues returns ModeSettings, not ChangeableValues, and getFanRunning may return
 * null.
 */
public final class FanSettings implements Serializable {
    @b_2("allowedModes")
    private List<String> allowedModes;

    @b_2("changeableValues")
    private ModeSettings changeableValues;

    @b_2("fanRunning")
    private Boolean fanRunning;

    public final ModeSettings getChangeableValues() {
        return this.changeableValues;
    }

    public final Boolean getFanRunning() {
        return this.fanRunning;
    }

}
