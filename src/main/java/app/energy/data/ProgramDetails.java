/*
 * Serializable holder of four program event strings, each starting as an empty string.
 */
package app.energy.data;

import java.io.Serializable;

public final class ProgramDetails implements Serializable {
    public String countDown = "";
    public String eventDate = "";
    public String eventId = "";
    public String programName = "";

}
