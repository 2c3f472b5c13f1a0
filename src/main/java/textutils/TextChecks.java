/*
 * Null-safe checks on a CharSequence: isBlank scans for any non-whitespace character, while
 * isNullOrEmpty looks only at the length.
 */
package textutils;

/**
 * Null-safe text checks.
 */
public final class TextChecks {

    private TextChecks() {
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        // Character.isWhitespace decides, so " \t\n" counts as blank and "a" returns false.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
