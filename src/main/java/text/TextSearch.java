package text;

import kotlin.text.StringsKt;

/**
 * Substring search with Kotlin's default arguments: bit 2 of mask means ignoreCase was left at
 * its default (false).
 */
public final class TextSearch {
    private TextSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        if ((mask & 2) != 0) {
            ignoreCase = false;
        }
        return StringsKt.contains(text, other, ignoreCase);
    }
}
