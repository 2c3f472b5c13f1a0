/*
 * Serializable Gson holder for one mode string, used as a fan's changeable values.
 */
package app.thermostat;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ModeSettings implements Serializable {
    @SerializedName("mode")
    private String mode;

    public final String getMode() {
        return this.mode;
    }
}
