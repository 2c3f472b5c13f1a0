package format;

/**
 * Fallbacks for text that may be missing.
 */
public final class StringDefaults {

    private StringDefaults() {
    }

    /**
     * The value itself, or defaultValue when it is null.
     */
    public static String valueOr(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }
}
