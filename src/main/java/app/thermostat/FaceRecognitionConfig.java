package app.thermostat;

import java.io.Serializable;

import ha.b_2;

/**
 * faceRecognition has no getter and may be null.
 */
public final class FaceRecognitionConfig implements Serializable {
    @b_2("faceRecognition")
    private FaceRecognitionSettings faceRecognition;

}
