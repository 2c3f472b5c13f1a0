/*
 * Static wrappers that hand string comparison and blankness checks to Kotlin's standard text
 * functions.
 */
package app.text;

import kotlin.text.StringsKt;

/**
 * Null-safe checks on strings.
 */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean equalsIgnoreCase(String a, String b, boolean ignoreCase) {
        // Two nulls count as equal here.
        return StringsKt.equals(a, b, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
