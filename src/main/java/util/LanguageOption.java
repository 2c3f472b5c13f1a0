package util;

/**
 * A language the user can pick: its label as shown and its code (EN, FR, ES...).
 */
public final class LanguageOption {
    public final String label;
    public final String code;

    public LanguageOption(String label, String code) {
        this.label = label;
        this.code = code;
    }

    @Override
    public String toString() {
        return label;
    }
}
