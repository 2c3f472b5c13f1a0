package w7;

import android.view.View;

import spans.SpanHelper;

/**
 * Link callback for a link that only shows as a link: a tap on it does nothing.
 */
public final class NoOpLinkCallback implements SpanHelper.SpanClickCallback {
    @Override
    public void onSpanClick(View widget, String span) {
    }
}
