package app.textview;

import android.widget.TextView;

/**
 * Shows a value behind a fixed prefix, e.g. "Due on: " + date.
 */
public final class TextViewHelper {

    private TextViewHelper() {
    }

    public static void setPrefixedText(String prefix, String text, TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setText(prefix + text);
    }
}
