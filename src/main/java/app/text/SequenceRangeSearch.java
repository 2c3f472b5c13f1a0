/*
 * Maps an index range to the matching part of a stored character sequence, as a one-argument
 * function.
 */
package app.text;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

public final class SequenceRangeSearch extends Lambda implements Function1 {
    public final CharSequence sequence;
    public SequenceRangeSearch(CharSequence sequence) {
        super(1);
        this.sequence = sequence;
    }

    @Override
    public Object invoke(Object p1) {
        // A non-IntRange argument makes this cast throw before any substring is taken.
        IntRange it = (IntRange) p1;
        Intrinsics.checkNotNullParameter(it, "it");
        return StringUtils2.substring(this.sequence, it);
    }
}
