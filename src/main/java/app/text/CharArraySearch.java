/*
 * Wraps a character-set search as a two-argument function taking a text and a start index. It
 * returns the position of the first character from the set paired with a length, or null when none
 * is found.
 */
package app.text;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CharArraySearch extends Lambda implements Function2 {
    public final char[] chars;
    public final boolean ignoreCase;
    public CharArraySearch(char[] chars, boolean ignoreCase) {
        super(2);
        this.chars = chars;
        this.ignoreCase = ignoreCase;
    }

    // Index of the first matching char, paired with a match length of 1.
    @Override
    public Object invoke(Object p1, Object p2) {
        CharSequence receiver = (CharSequence) p1;
        // The second argument is the start index, accepted as any Number.
        int it = ((Number) p2).intValue();
        Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
        Pair<Integer, Integer> result = null;
        int index = StringUtils2.indexOfAny(receiver, this.chars, it, this.ignoreCase);
        // A negative index from indexOfAny means no match, and the function then returns null.
        if (index >= 0) {
            Pair pair = new Pair(index, 1);
            result = pair;
        }
        return result;
    }
}
