package text;

import kotlin.text.StringsKt;

/**
 * Whether two texts are the same, optionally ignoring case; two nulls match.
 */
public final class TextMatcher {
    private TextMatcher() {
    }

    public static boolean matchesText(String text, String other, boolean ignoreCase) {
        return StringsKt.equals(text, other, ignoreCase);
    }

    // Mask bit 4 selects the default of ignoreCase (false)
    public static boolean matchesText(String text, String other, boolean ignoreCase, int mask) {
        return matchesText(text, other, (mask & 4) != 0 ? false : ignoreCase);
    }
}
