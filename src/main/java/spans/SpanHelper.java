package spans;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import app.helper.AppHelper;

/**
 * Clickable span that reports a tap on its text to a SpanClickCallback, together with the text it
 * was made for. The text is drawn in color (0 keeps the paint's link color), with the typeface
 * style, size and background when those are not 0, and underlined unless turned off.
 */
public class SpanHelper extends ClickableSpan {
    public final SpanClickCallback listener;
    public final int color;
    public final int typefaceStyle;
    public final int textSize;
    public final int backgroundColor;
    public final boolean underline;
    public final String spanText;

    /**
     * mask is a bit mask of arguments to replace with defaults: bit 2 color, 4 typefaceStyle, 8
     * textSize, 16 backgroundColor (all 0), 32 underline (true), 64 spanText ("").
     */
    public SpanHelper(SpanClickCallback listener, int color, int typefaceStyle, int textSize, int backgroundColor,
            boolean underline, String spanText, int mask) {
        if ((mask & 2) != 0) {
            color = 0;
        }
        if ((mask & 4) != 0) {
            typefaceStyle = 0;
        }
        if ((mask & 8) != 0) {
            textSize = 0;
        }
        if ((mask & 16) != 0) {
            backgroundColor = 0;
        }
        if ((mask & 32) != 0) {
            underline = true;
        }
        if ((mask & 64) != 0) {
            spanText = "";
        }
        this.listener = listener;
        this.color = color;
        this.typefaceStyle = typefaceStyle;
        this.textSize = textSize;
        this.backgroundColor = backgroundColor;
        this.underline = underline;
        this.spanText = spanText;
    }

    @Override
    public void onClick(View widget) {
        this.listener.onSpanClick(widget, this.spanText);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        if (this.color != 0) {
            textPaint.setColor(this.color);
        }
        if (this.typefaceStyle != 0) {
            textPaint.setTypeface(Typeface.defaultFromStyle(this.typefaceStyle));
        }
        if (this.textSize != 0) {
            textPaint.setTextSize(this.textSize);
        }
        if (this.backgroundColor != 0) {
            textPaint.bgColor = this.backgroundColor;
        }
        textPaint.setUnderlineText(this.underline);
    }

    /**
     * Sets span on text from start to the length of the view's current text, with the given span
     * flags.
     */
    public static void applySpan(TextView view, Spannable text, Object span, int start, int flags) {
        text.setSpan(span, start, view.getText().toString().length(), flags);
    }

    /**
     * Shows text in textView with every occurrence of linkText made clickable in color.
     */
    public static void applyClickableSpans(TextView textView, String text, String linkText, SpanClickCallback callback,
            int color, boolean ignoreCase) {
        AppHelper.first.applyClickableSpans(textView, text, linkText, callback, color, ignoreCase);
    }

    public interface SpanClickCallback {
        void onSpanClick(View widget, String span);
    }
}
