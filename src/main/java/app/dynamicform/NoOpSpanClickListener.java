/*
 * Span click callback that does nothing beyond rejecting null arguments; the checkbox row gives it
 * to the "Privacy Policy" link and its info icon.
 */
package app.dynamicform;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import spans.SpanHelper;

public final class NoOpSpanClickListener implements SpanHelper.SpanClickCallback {
    public NoOpSpanClickListener() {
    }

    @Override
    public void onSpanClick(View view, String span) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
    }
}
