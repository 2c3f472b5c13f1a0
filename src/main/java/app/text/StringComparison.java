package app.text;

import kotlin.text.StringsKt;

/**
 * Text equality with an ignoreCase switch; two nulls are equal.
 */
public final class StringComparison {
    private StringComparison() {
    }

    public static boolean equalsText(String a, String b, boolean ignoreCase) {
        return StringsKt.equals(a, b, ignoreCase);
    }
}
