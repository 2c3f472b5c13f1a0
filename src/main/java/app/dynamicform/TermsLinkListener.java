/*
 * Span click callback that opens the terms of use through AppHelper.third, titled "Terms &
 * Conditions", using the Context of the label view given at construction.
 */
package app.dynamicform;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.helper.AppHelper;
import kotlin.jvm.internal.Intrinsics;
import spans.SpanHelper;

public final class TermsLinkListener implements SpanHelper.SpanClickCallback {
    /**
     * Kept only to supply a Context when the span is clicked.
     */
    public final TextView labelView;

    public TermsLinkListener(TextView textView, String linkText) {
        this.labelView = textView;
    }

    @Override
    public void onSpanClick(View view, String span) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        AppHelper appHelper = AppHelper.third;
        Context context = this.labelView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "tvLabelTitle.context");
        appHelper.openTermsOfUse(context, "Terms & Conditions", false);
    }
}
