/*
 * Mutable wrapper around a single text string that starts empty.
 */
package app.energy.data;

public final class TextValue {
    public String text = "";

}
