package text;

import kotlin.text.StringsKt;

/**
 * Null-safe string comparison: two nulls are equal, a null and a non-null are not.
 */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }
}
