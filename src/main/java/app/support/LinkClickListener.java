package app.support;

import android.content.Context;
import android.view.View;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import app.span.SpanHelper;
import m7.e_2;

/**
 * Span click handler that opens the fragment's terms URL in the in-app browser, titled with the
 * fragment's title.
 */
public final class LinkClickListener implements SpanHelper.SpanClickCallback {
    public final PaperlessBillingTermsFragment fragment;

    public LinkClickListener(PaperlessBillingTermsFragment paperlessBillingTermsFragment) {
        this.fragment = paperlessBillingTermsFragment;
    }

    @Override // app.span.SpanHelper.SpanClickCallback
    public void onLinkClick(View widget, String span) {
        e_2.o(widget, "widget");
        e_2.o(span, "span");
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        Context context = widget.getContext();
        e_2.n(context, "widget.context");
        PaperlessBillingTermsFragment paperlessBillingTermsFragment = this.fragment;
        // url and title are read at click time, so the values set in onViewCreated are used. The
        // clicked span text is not used.
        launcher.openUrl(context, paperlessBillingTermsFragment.url, paperlessBillingTermsFragment.title, true);
    }
}
