/*
 * Gson model of face-recognition settings: an enabled flag and three Integer limits. The schedules
 * list is typed Object, so Gson fills it with generic maps, lists, strings, numbers or booleans.
 */
package app.thermostat;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class FaceRecognitionSettings implements Serializable {
    @SerializedName("enabled")
    private Boolean enabled;

    @SerializedName("maxEtaPersons")
    private Integer maxEtaPersons;

    @SerializedName("maxEtas")
    private Integer maxEtas;

    @SerializedName("maxPersons")
    private Integer maxPersons;

    @SerializedName("schedules")
    private List<Object> schedules;

}
