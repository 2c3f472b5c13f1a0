/*
 * Gson model holding one nullable flag, read from "autoChangeoverActive".
 */
package app.thermostat;

import com.google.gson.annotations.SerializedName;

public final class AutoChangeover {
    @SerializedName("autoChangeoverActive")
    private Boolean autoChangeoverActive;

}
