/*
 * Tells whether a string is null or has no characters.
 */
package core;

/**
 * Null-safe string check.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
