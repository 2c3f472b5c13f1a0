package app.helper;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import spans.SpanHelper;

/**
 * Styling helpers for the text beside a checkbox or review row.
 */
public final class CheckBoxStyler {
    private CheckBoxStyler() {
    }

    /**
     * Replaces each placeholder in the view's text with the icon drawable; tapping the icon runs
     * the listener.
     */
    public static void setIconSpan(TextView view, String text, String placeholder, Drawable drawable, SpanHelper.SpanClickCallback listener) {
        AppHelper.INSTANCE.applyImageSpans(view, text, placeholder, drawable, listener);
    }
}
