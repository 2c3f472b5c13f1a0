package app.thermostat;

import java.io.Serializable;
import java.util.List;

import ha.b_2;

/**
 * schedules holds untyped elements, so Java serialization succeeds only if every element is
 * Serializable.
 */
public final class FaceRecognitionSettings implements Serializable {
    @b_2("enabled")
    private Boolean enabled;

    @b_2("maxEtaPersons")
    private Integer maxEtaPersons;

    @b_2("maxEtas")
    private Integer maxEtas;

    @b_2("maxPersons")
    private Integer maxPersons;

    @b_2("schedules")
    private List<Object> schedules;

}
