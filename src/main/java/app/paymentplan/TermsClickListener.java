/*
 * Span click callback for the promise-to-pay fragment that opens the terms of use through
 * AppHelper, with the fragment's localized terms title.
 */
package app.paymentplan;

import android.content.Context;
import android.view.View;

import com.pelnelio.nisource.R;

import spans.SpanHelper;

import app.helper.AppHelper;

/**
 * Opens the terms and conditions when the linked span is clicked.
 */
public final class TermsClickListener implements SpanHelper.SpanClickCallback {
    public final PromiseToPayFragment fragment;

    public TermsClickListener(PromiseToPayFragment host) {
        this.fragment = host;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        AppHelper appHelper = AppHelper.INSTANCE;
        Context ctx = widget.getContext();
        // The clicked span text is not used, and false is passed as the final flag.
        appHelper.openTermsOfUse(ctx, fragment.getLocalizedString(R.string.ML_Terms_Conditions), false);
    }
}
