/*
 * Gson model of a device's fan: the allowed modes, the current mode nested in a ModeSettings under
 * "changeableValues", and whether it is running. Missing keys give null from the getters.
 */
package app.thermostat;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class FanSettings implements Serializable {
    @SerializedName("allowedModes")
    private List<String> allowedModes;

    @SerializedName("changeableValues")
    private ModeSettings changeableValues;

    @SerializedName("fanRunning")
    private Boolean fanRunning;

    public final ModeSettings getChangeableValues() {
        return this.changeableValues;
    }

    public final Boolean getFanRunning() {
        return this.fanRunning;
    }

}
