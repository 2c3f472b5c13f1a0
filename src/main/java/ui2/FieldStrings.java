/*
 * Plain holder for one field's value, label and hint text, each starting empty.
 */
package ui2;

public final class FieldStrings {
    public String value = "";
    public String label = "";
    public String hint = "";
}
