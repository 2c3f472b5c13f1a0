/*
 * Locates the earliest occurrence of any of a list of delimiter strings in a text, starting from a
 * given index, as a two-argument function. A case-sensitive single delimiter goes through a direct
 * indexOf; otherwise every offset is tried in turn against each delimiter. The result pairs the
 * match index with the length of the matched delimiter, or is null when nothing matches.
 */
package app.text;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class StringListSearch extends Lambda implements Function2 {
    public final List<String> delimiters;
    public final boolean ignoreCase;

    public StringListSearch(List<String> delimiters, boolean ignoreCase) {
        super(2);
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    // Finds the first delimiter occurring at or after the start index and returns its index and length.
    @Override
    public Object invoke(Object p1, Object p2) {
        CharSequence receiver = (CharSequence) p1;
        int it = ((Number) p2).intValue();
        Pair<Integer, String> pair2;
        Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
        // The fast path needs exactly one delimiter and case-sensitive matching; an empty list or
        // ignoreCase takes the scanning branch.
        if (!this.ignoreCase && this.delimiters.size() == 1) {
            List<String> list = this.delimiters;
            int size = list.size();
            if (size == 0) {
                throw new NoSuchElementException("List is empty.");
            }
            if (size != 1) {
                throw new IllegalArgumentException("List has more than one element.");
            }
            String delimiter = list.get(0);
            // A negative index means the delimiter was not found, and the result becomes null.
            int index = StringUtils2.indexOf(receiver, delimiter, it, false, 4);
            if (index >= 0) {
                pair2 = new Pair<>(index, delimiter);
            } else {
                pair2 = null;
            }
        } else {
            boolean ignoreCase = this.ignoreCase;
            List<String> list = this.delimiters;
            Pair<Integer, String> pair3 = null;
            // The start is clamped to 0 and the range end is the text length itself, so offsets
            // run up to the length inclusive; a start beyond the length gives an empty range and a
            // null result.
            IntProgression indices = new IntRange(it = it < 0 ? 0 : it, receiver.length());
            boolean isString = receiver instanceof String;
            int last = indices.getLast();
            int step = indices.getStep();
            if ((step > 0 && it <= last) || (step < 0 && last <= it)) {
                while (true) {
                    int offset = it;
                    Iterator<String> iterator = list.iterator();
                    String match;
                    // At each offset delimiters are tried in list order and the first match wins,
                    // so an earlier offset beats list order. For "a,b;c" with delimiters [";",
                    // ","] from 0, offset 0 matches neither and offset 1 matches ",", giving (1,
                    // 1).
                    while (true) {
                        if (!iterator.hasNext()) {
                            match = null;
                            break;
                        }
                        String candidate = iterator.next();
                        // Plain Strings use the String overload of regionMatches; other
                        // CharSequences use the general one.
                        if (isString) {
                            if (StringUtils.regionMatches(candidate, 0, (String) receiver, offset, candidate.length(), ignoreCase)) {
                                match = candidate;
                                break;
                            }
                        } else {
                            if (StringUtils2.regionMatches(candidate, 0, receiver, offset, candidate.length(), ignoreCase)) {
                                match = candidate;
                                break;
                            }
                        }
                    }
                    if (match != null) {
                        pair3 = new Pair<>(Integer.valueOf(offset), match);
                        break;
                    }
                    // Stops after the last offset; with an empty delimiter list every offset fails
                    // and the result is null.
                    if (offset == last) {
                        break;
                    }
                    it = offset + step;
                }
            }
            pair2 = pair3;
        }
        // Converts the matched delimiter into its length, so callers get an (index, length) pair
        // like the character-set search.
        return pair2 != null ? new Pair(pair2.getFirst(), Integer.valueOf(pair2.getSecond().length())) : null;
    }
}
