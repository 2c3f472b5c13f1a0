/*
 * Opens the phone dialer for the PaperlessBillingTermsFragment's phone number when the number's
 * span in the terms text is tapped.
 */
package app.support;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import spans.SpanHelper;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneDialListener implements SpanHelper.SpanClickCallback {
    public final PaperlessBillingTermsFragment fragment;

    public PhoneDialListener(PaperlessBillingTermsFragment paperlessBillingTermsFragment) {
        this.fragment = paperlessBillingTermsFragment;
    }

    @Override // app.span.SpanHelper.SpanClickCallback
    public void onSpanClick(View widget, String span) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        // The number is read at tap time, and Uri.fromParts encodes it as the scheme-specific part
        // of a tel URI.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.fromParts("tel", this.fragment.phoneNumber, null));
        this.fragment.startActivity(intent);
    }
}
