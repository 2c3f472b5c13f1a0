/*
 * Holds one language's name, code and description, each starting as an empty string.
 */
package app.account6;

public final class LanguageEntry implements java.io.Serializable {
    public String name = "";
    public String code = "";
    public String description = "";
}
