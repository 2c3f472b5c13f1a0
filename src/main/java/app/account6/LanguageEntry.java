package app.account6;

/**
 * One selectable language. Fields start as empty strings, not null.
 */
public final class LanguageEntry {
    public String name = "";
    public String code = "";
    public String description = "";
}
