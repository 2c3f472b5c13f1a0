/*
 * Program summary whose text fields start empty, whose active flag starts false, and whose
 * OptInState list starts empty.
 */
package app.energy.data;

import java.util.ArrayList;
import java.util.List;

public final class ProgramSummary {
    public boolean active;
    public List<OptInState> items = new ArrayList();
    public String status = "";
    public String subtitle = "";
    public String summary = "";
    public String title = "";

}
