/*
 * Static forwarders that pass Java callers through to Kotlin's text functions. The variants with a
 * trailing int mask run ignoreCase through flag, which drops it to false when the chosen bit is
 * set, so the same call can ask for the default. The many equals and replace aliases all end in
 * the same two calls.
 */
package app.text;

import kotlin.text.StringsKt;

/**
 * String comparisons and replacements with an ignoreCase switch. The overloads that end in an int
 * mask take it as the default calls do: a set bit picks the default for that parameter (bit 1 or 2
 * for ignoreCase, which defaults to false).
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True only when value is true and the bit is clear in mask, e.g. value true with mask 2 and
     * bit 2 gives false, while mask 0 gives true.
     */
    private static boolean flag(boolean value, int mask, int bit) {
        return (mask & bit) == 0 && value;
    }

    /**
     * Two nulls are equal, and one null against a string is not.
     */
    public static boolean equals(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }

    /**
     * Bit 2 of mask selects the default, so mask 2 compares case-sensitively whatever ignoreCase
     * says.
     */
    public static boolean equals$default(String a, String b, boolean ignoreCase, int mask) {
        return equals(a, b, flag(ignoreCase, mask, 2));
    }

    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    public static boolean areEqual(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    public static boolean equalsWithFlag(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    public static boolean textEquals(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    public static boolean matchesText(String a, String b, boolean ignoreCase) {
        return equals(a, b, ignoreCase);
    }

    public static boolean matchesIgnoreCase(String a, String b, boolean ignoreCase, int mask) {
        return equals(a, b, flag(ignoreCase, mask, 2));
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, flag(ignoreCase, mask, 2));
    }

    public static boolean startsWith$default(String text, String prefix, boolean ignoreCase, int mask) {
        return startsWith(text, prefix, ignoreCase, mask);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) {
        return StringsKt.endsWith(text, suffix, flag(ignoreCase, mask, 2));
    }

    /**
     * Returns false rather than throwing when either region runs past its string or an offset is
     * negative.
     */
    public static boolean regionMatches(String text, int offset, String other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(text, offset, other, otherOffset, length, ignoreCase);
    }

    /**
     * Replaces every occurrence of oldValue in text.
     */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    /**
     * Here the default bit is 4, not 2: mask 4 with ignoreCase true replaces only exact-case
     * matches.
     */
    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, flag(ignoreCase, mask, 4));
    }

    public static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    public static String replaceAll(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    public static String replaceToken(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    public static String replaceValue(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }

    /**
     * Replaces the first occurrence of oldValue in text only.
     */
    public static String replaceFirst(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replaceFirst(text, oldValue, newValue, ignoreCase);
    }

    /**
     * String.valueOf turns a null first part into "null", and string concatenation does the same
     * for a null second part.
     */
    public static String concat(Object a, Object b) {
        return String.valueOf(a) + b;
    }

    /**
     * Also true for text made only of whitespace, unlike isEmpty.
     */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /**
     * Whitespace-only text is not empty here, and isNullOrEmpty below gives the same answer for
     * every input.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True when the text parses as a double.
     */
    public static boolean isDoubleType(String text) {
        // Checked first because parseDouble throws NullPointerException on null, which the catch
        // below would not handle.
        if (text == null) {
            return false;
        }
        try {
            // parseDouble also accepts surrounding whitespace, "NaN", "Infinity" and a trailing d
            // or f, so such text counts as a double; an empty string throws and gives false.
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
