/*
 * Span click callback that only checks its arguments are non-null and otherwise does nothing,
 * leaving the span styled but inert.
 */
package app.dynamicform;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import spans.SpanHelper;

public final class NoOpSpanListener implements SpanHelper.SpanClickCallback {
    @Override
    public void onSpanClick(View widget, String spanText) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(spanText, "span");
        //do no thing
    }
}
