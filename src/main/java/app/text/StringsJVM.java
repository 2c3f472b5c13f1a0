package app.text;

import kotlin.text.StringsKt;

/**
 * Replaces every occurrence of a substring. The overloads ending in an int mask take bit 4 as "use
 * the default ignoreCase" (false).
 */
public final class StringsJVM {
    private StringsJVM() {
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return replace(text, oldValue, newValue, ignoreCase, mask);
    }
}
