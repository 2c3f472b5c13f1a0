/*
 * Filters typed or pasted text down to allowed characters, keeping the rest in their original
 * order. The constructor taking a mask treats bit 4 as a request for the default, which sets
 * lettersOnly to false.
 */
package app.inputfilter;

import kotlin.text.StringsKt;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CharacterAllowlistFilter implements InputFilter {
    public final String allowedChars;
    public final boolean lettersOnly;

    public CharacterAllowlistFilter(String allowedChars, boolean tracing, boolean lettersOnly, int mask) {
        if ((mask & 4) != 0) {
            lettersOnly = false;
        }
        this.allowedChars = allowedChars;
        this.lettersOnly = lettersOnly;
    }

    public CharacterAllowlistFilter(String allowedChars, boolean tracing, boolean lettersOnly) {
        this.allowedChars = allowedChars;
        this.lettersOnly = lettersOnly;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(dest, "dest");
        try {
            StringBuilder stringBuilder = new StringBuilder(end - start);
            CharSequence result = stringBuilder;
            boolean allAllowed = true;
            int index = start;
            while (index < end) {
                char charAt = source.charAt(index);
                // In letters-only mode a character must be a letter and also appear in
                // allowedChars. Otherwise any letter or digit passes, and so does any character in
                // allowedChars. Matching is case-sensitive. For example, with allowedChars "-" and
                // lettersOnly false, "a-b!" becomes "a-b".
                boolean isLetterOrDigit = this.lettersOnly ? Character.isLetter(charAt) && StringsKt.contains(this.allowedChars, charAt, false) : Character.isLetterOrDigit(charAt) || StringsKt.contains(this.allowedChars, charAt, false);
                if (isLetterOrDigit) {
                    stringBuilder.append(charAt);
                } else {
                    allAllowed = false;
                }
                index++;
            }
            // Returning null tells the framework to accept the source unchanged. This is cheaper
            // than returning an identical copy.
            if (allAllowed) {
                result = null;
            } else if (source instanceof Spanned) {
                // When the source carries spans, they are copied onto the filtered text so that
                // styling is not lost.
                SpannableString spannableString = new SpannableString(result);
                TextUtils.copySpansFrom((Spanned) source, start, stringBuilder.length(), null, spannableString, 0);
                result = spannableString;
            }
            return result;
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
