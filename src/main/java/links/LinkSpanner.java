package links;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import account.session.ThemeHelper;
import spans.SpanHelper;

/**
 * Shows a text with one phrase of it styled as a link: every occurrence of the phrase (ignoring
 * case) is drawn in the link colour, and with a listener it is also clickable.
 */
public final class LinkSpanner {
    public static final LinkSpanner INSTANCE = new LinkSpanner();

    private LinkSpanner() {
    }

    /**
     * Colours the phrase in the theme colour; nothing is clickable.
     */
    public void setSpan(TextView view, String data, String spanLabel) {
        if (view == null) {
            return;
        }
        int color = Color.parseColor(ThemeHelper.INSTANCE.loadThemeColor());
        SpannableString text = new SpannableString(data);
        for (int start : occurrences(data, spanLabel)) {
            text.setSpan(new ForegroundColorSpan(color), start, start + spanLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }

    /**
     * Makes the phrase clickable in linkColor; a click hands the phrase to listener.
     */
    public void setClickableSpan(TextView textView, String data, String spanLabel, SpanHelper.SpanClickCallback listener,
                                 int linkColor, boolean underline) {
        // A second phrase of the text the view already shows keeps the links set on it before.
        CharSequence shown = textView.getText();
        SpannableString text = shown != null && shown.toString().equals(data) ? new SpannableString(shown) : new SpannableString(data);
        for (int start : occurrences(data, spanLabel)) {
            SpanHelper span = new SpanHelper(listener, linkColor, 0, 0, 0, underline, spanLabel, 0);
            text.setSpan(span, start, start + spanLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private static int[] occurrences(String data, String label) {
        if (data == null || label == null || label.isEmpty()) {
            return new int[0];
        }
        String lowerData = data.toLowerCase();
        String lowerLabel = label.toLowerCase();
        int count = 0;
        int[] found = new int[data.length()];
        int index = lowerData.indexOf(lowerLabel);
        while (index >= 0) {
            found[count++] = index;
            index = lowerData.indexOf(lowerLabel, index + lowerLabel.length());
        }
        int[] result = new int[count];
        System.arraycopy(found, 0, result, 0, count);
        return result;
    }
}
