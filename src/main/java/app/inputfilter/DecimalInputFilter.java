/*
 * Accepts an edit only if the resulting text is a non-negative decimal within the allowed digit
 * counts and not above maxValue. The constructor taking a mask replaces arguments with defaults
 * according to its bits: 1 sets decimals to 2, 2 sets maxIntegerDigits to 100, and 4 sets maxValue
 * to Double.MAX_VALUE.
 */
package app.inputfilter;

import kotlin.text.StringsKt;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

public final class DecimalInputFilter implements InputFilter {
    public final int decimals;
    public final int maxIntegerDigits;
    public final double maxValue;

    public DecimalInputFilter(int decimals, int maxIntegerDigits, double maxValue, int mask) {
        if ((mask & 1) != 0) {
            decimals = 2;
        }
        if ((mask & 2) != 0) {
            maxIntegerDigits = 100;
        }
        if ((mask & 4) != 0) {
            maxValue = Double.MAX_VALUE;
        }
        this.decimals = decimals;
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxValue = maxValue;
    }

    public DecimalInputFilter(int decimals, int maxIntegerDigits, double maxValue) {
        this.decimals = decimals;
        this.maxIntegerDigits = maxIntegerDigits;
        this.maxValue = maxValue;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");
        // Builds the full text the field would hold after the edit, so that validation sees the
        // whole value and not just the inserted piece.
        StringBuilder stringBuilder = new StringBuilder(dest);
        stringBuilder.replace(dstart, dend, source.subSequence(start, end).toString());
        String candidate = stringBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(candidate, "builder.toString()");
        CharSequence result = "";
        // The pattern allows an optional integer part of 1 to maxIntegerDigits digits, followed by
        // an optional dot and up to decimals digits. With decimals 2 and maxIntegerDigits 3,
        // "123.45" matches but "1234" and "1.234" do not. maxIntegerDigits must be at least 1 for
        // the repetition range to be valid.
        if (Pattern.compile("(([0-9]{1})([0-9]{0," + (this.maxIntegerDigits - 1) + "})?)?(\\.[0-9]{0," + this.decimals + "})?").matcher(candidate).matches()) {
            String value = stringBuilder.toString();
            Intrinsics.checkNotNullExpressionValue(value, "builder.toString()");
            // With decimals 0 the pattern still admits a trailing dot, so "5." is rejected here.
            if (!StringsKt.endsWith(value, ".", false) || this.decimals != 0) {
                try {
                    // A value that cannot be parsed, such as "." on its own, throws and ends up as
                    // "", so the insertion is dropped.
                    if (Double.parseDouble(value) <= this.maxValue) {
                        result = null;
                    }
                    return result;
                } catch (NumberFormatException e) {
                }
            }
            return result;
        } else if ((source.length() == 0 ? 1 : null) != null) {
            result = dest.subSequence(dstart, dend);
        }
        return result;
    }
}
