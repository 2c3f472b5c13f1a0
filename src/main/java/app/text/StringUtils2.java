/*
 * Static forwarders that pass Java callers through to Kotlin's text functions. The mask overloads
 * clear ignoreCase, reset the start index or drop the limit when their bit is set, then call the
 * plain form.
 */
package app.text;

import java.util.List;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Search, split and trim helpers on char sequences. Overloads ending in an int mask take it as the
 * default calls do: a set bit picks that parameter's default (start index 0, ignoreCase false,
 * no split limit).
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean contains$default(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return contains(text, other, ignoreCase, mask);
    }

    public static boolean containsIgnoreCase(CharSequence text, CharSequence other, boolean ignoreCase) {
        return contains(text, other, ignoreCase);
    }

    /**
     * Bit 2 moves the start to 0 and bit 4 forces case-sensitive matching, e.g. mask 6 with
     * startIndex 5 and ignoreCase true searches the whole text with exact case. Returns -1 when
     * absent.
     */
    public static int indexOf(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    /**
     * Gives the first index at or after startIndex that holds any of chars, or -1 if none does.
     */
    public static int indexOfAny(CharSequence text, char[] chars, int startIndex, boolean ignoreCase) {
        return StringsKt.indexOfAny(text, chars, startIndex, ignoreCase);
    }

    public static boolean regionMatches(CharSequence text, int offset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatches(text, offset, other, otherOffset, length, ignoreCase);
    }

    /**
     * Text that does not end with suffix comes back unchanged.
     */
    public static String removeSuffix(String text, CharSequence suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }

    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        // Bit 4 replaces limit with 0, which Kotlin reads as no limit.
        return StringsKt.split(text, delimiters, (mask & 2) == 0 && ignoreCase, (mask & 4) != 0 ? 0 : limit);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    /**
     * The range is inclusive at both ends, so 1..3 takes three characters.
     */
    public static String substring(CharSequence text, IntRange range) {
        return StringsKt.substring(text, range);
    }

    /**
     * Kotlin trim strips the chars that Char.isWhitespace accepts, including Unicode spaces,
     * rather than String.trim's rule of every char up to the space code.
     */
    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static CharSequence trimEnd(CharSequence text) {
        return StringsKt.trimEnd(text);
    }

    /**
     * The text as shown, without its surrounding blanks.
     */
    public static CharSequence toDisplayText(CharSequence text) {
        return StringsKt.trim(text);
    }
}
