/*
 * Caps the field's length at maxLength by accepting, trimming, or rejecting each inserted piece.
 */
package app.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;

public final class MaxLengthFilter implements InputFilter {
    public final int maxLength;

    public MaxLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The length the text keeps after the replaced range is removed. The free room, keep, is
        // maxLength minus that length.
        int length = dest.length() - (dend - dstart);
        int keep = this.maxLength - length;
        if (keep > 0) {
            if (end - start <= keep) {
                return null;
            }
            // Trims the insertion to fit. For example, with maxLength 5, inserting "defg" after
            // "abc" gives a room of 2 and returns "de".
            keep += start;
            // If the last kept char is a high surrogate, the cut moves back one so a surrogate
            // pair is never split. If nothing is left after that, the insertion is rejected.
            if (Character.isHighSurrogate(source.charAt(keep - 1)) && (keep = keep - 1) == start) {
                return "";
            }
            return source.subSequence(start, keep);
        }
        return "";
    }
}
