/*
 * Password transformation that displays each character of the source as '*' while reporting the
 * source's length. MaskedSequence wraps the source instead of copying it, so length reads follow
 * the source. subSequence wraps the matching slice in the same way.
 */
package app.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordMaskTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(view, "view");
        return new MaskedSequence(source);
    }

    // Reports the wrapped text's length but shows every character as '*'.
    public final class MaskedSequence implements CharSequence {
        public final CharSequence source;

        public MaskedSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public final int length() {
            return this.source.length();
        }

        @Override
        public final char charAt(int index) {
            // The index is not checked, so any index returns '*'.
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            return new MaskedSequence(this.source.subSequence(start, end));
        }
    }
}
