/*
 * Accepts an edit only when the whole resulting text parses as an int inside the inclusive range
 * between min and max. The check works whichever bound is larger.
 */
package app.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;

public final class IntRangeFilter implements InputFilter {
    public final int max;
    public final int min;

    public IntRangeFilter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");
        try {
            // Parses the text that would result from the edit; non-numeric or overflowing text is rejected.
            int parseInt = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString());
            int lower = this.min;
            int upper = this.max;
            Object inRange = null;
            // If max is not greater than min, the bounds are read the other way round. For
            // example, IntRangeFilter(12, 1) still accepts 1 through 12.
            if (upper > lower ? lower <= parseInt && parseInt <= upper : upper <= parseInt && parseInt <= lower) {
                inRange = true;
            }
            if (inRange != null) {
                return null;
            }
            // An empty result rejects the insertion. Because each keystroke is checked on its own,
            // typing "15" with min 10 is blocked at "1".
            return "";
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
