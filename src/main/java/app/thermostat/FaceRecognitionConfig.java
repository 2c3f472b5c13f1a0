/*
 * Serializable Gson wrapper for a location's "configuration" object, holding only face-recognition
 * settings.
 */
package app.thermostat;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class FaceRecognitionConfig implements Serializable {
    @SerializedName("faceRecognition")
    private FaceRecognitionSettings faceRecognition;

}
