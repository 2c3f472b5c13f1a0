/*
 * Serializable Gson holder for a device's current operation mode string.
 */
package app.thermostat;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class OperationStatus implements Serializable {
    @SerializedName("mode")
    private String mode;

}
