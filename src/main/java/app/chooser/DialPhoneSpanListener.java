/*
 * Dials a tapped phone-number span. The clicked text is appended to a tel: URI and sent as a VIEW
 * intent from the context of the TextView given at construction.
 */
package app.chooser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import spans.SpanHelper;

public final class DialPhoneSpanListener implements SpanHelper.SpanClickCallback {
    public final TextView textView;

    public DialPhoneSpanListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        Context context = textView.getContext();
        // With no context or no app that handles tel links, nothing happens. Checking
        // resolveActivity first avoids an ActivityNotFoundException from startActivity.
        if (context != null) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:".concat(span)));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }
}
