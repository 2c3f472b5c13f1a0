/*
 * Pairs a text label, initially empty, with an integer code defaulting to 0.
 */
package app.account2;

public final class LabeledCode {
    public String label = "";
    public int code;
}
