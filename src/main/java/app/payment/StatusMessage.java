/*
 * Holds a validity flag, a message and an error list that starts empty.
 */
package app.payment;

import java.util.ArrayList;

public final class StatusMessage {
    public boolean valid;
    public String message = "";
    public ArrayList<String> errors = new ArrayList<>(0);
}
