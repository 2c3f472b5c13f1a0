/*
 * Span-click callback that opens a fixed URL, supplied at construction, through AppHelper.third's
 * openTermsOfUse, using the clicked view's context. The clicked span text is only null-checked, so
 * every span sharing this listener opens the same address.
 */
package app.registration2;

import android.content.Context;
import android.view.View;

import app.helper.AppHelper;
import spans.SpanHelper;

import kotlin.jvm.internal.Intrinsics;

public final class UrlSpanListener implements SpanHelper.SpanClickCallback {
    public final String url;

    public UrlSpanListener(String url) {
        super();
        this.url = url;
    }

    @Override
    public void onSpanClick(View view, String span) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(span, "span");

        AppHelper appHelper = AppHelper.third;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "widget.context");

        appHelper.openTermsOfUse(context, url, false);
    }
}
