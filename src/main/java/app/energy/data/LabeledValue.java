/*
 * Mutable label and value string pair with no initial values, so both start null.
 */
package app.energy.data;

public final class LabeledValue {
    public String label;
    public String value;

}
