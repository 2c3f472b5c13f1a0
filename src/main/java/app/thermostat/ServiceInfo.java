/*
 * Gson model holding only the service mode string of a device.
 */
package app.thermostat;

import com.google.gson.annotations.SerializedName;

public final class ServiceInfo {
    @SerializedName("mode")
    private String mode;

}
