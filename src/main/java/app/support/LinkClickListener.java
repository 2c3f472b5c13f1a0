/*
 * Opens the PaperlessBillingTermsFragment's url in the in-app browser when the linked span in its
 * terms text is tapped, using the fragment's title and the tapped widget's context.
 */
package app.support;

import android.content.Context;
import android.view.View;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import spans.SpanHelper;
import kotlin.jvm.internal.Intrinsics;

public final class LinkClickListener implements SpanHelper.SpanClickCallback {
    public final PaperlessBillingTermsFragment fragment;

    public LinkClickListener(PaperlessBillingTermsFragment paperlessBillingTermsFragment) {
        this.fragment = paperlessBillingTermsFragment;
    }

    @Override // app.span.SpanHelper.SpanClickCallback
    public void onSpanClick(View widget, String span) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        // The browser is started from the widget's context, so no fragment activity is needed.
        Context context = widget.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "widget.context");
        PaperlessBillingTermsFragment paperlessBillingTermsFragment = this.fragment;
        // url and title are read at tap time, after onViewCreated has filled them from the
        // arguments.
        launcher.openUrl(context, paperlessBillingTermsFragment.url, paperlessBillingTermsFragment.title, true);
    }
}
