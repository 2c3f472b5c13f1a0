/*
 * Mutable label, value and detail strings that start empty, plus an optedIn flag that starts
 * false.
 */
package app.energy.data;

public final class OptInState {
    public String detail = "";
    public String label = "";
    public boolean optedIn;
    public String value = "";

}
