/*
 * Span click callback that opens the stored url in SCMBrowserActivity, using the clicked view's
 * context and passing an empty string and true as the other arguments. The no-argument constructor
 * leaves url null until the public field is assigned.
 */
package app.util;

import android.content.Context;
import android.view.View;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import kotlin.jvm.internal.Intrinsics;

import spans.SpanHelper;

public class UrlSpanHandler implements SpanHelper.SpanClickCallback {
    public String url;

    public UrlSpanHandler() {
    }

    public UrlSpanHandler(String url) {
        this.url = url;
    }

    @Override
    public void onSpanClick(View view, String span) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "widget.context");
        launcher.openUrl(context, this.url, "", true);
    }
}
