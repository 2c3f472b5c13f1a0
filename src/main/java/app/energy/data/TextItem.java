/*
 * Mutable text record with an id, title and description, each starting as an empty string rather
 * than null.
 */
package app.energy.data;

public final class TextItem {
    public String id = "";
    public String title = "";
    public String description = "";

}
