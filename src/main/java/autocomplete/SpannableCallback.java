package autocomplete;

import android.text.Spannable;

/**
 * Decides, from the field's text, when the suggestion popup shows and hides, and which part of the
 * text is the query.
 */
public interface SpannableCallback {
    /**
     * The query to search for, taken from the text.
     */
    CharSequence toCharSequence(Spannable spannable);

    /**
     * True when the popup should show for this text and cursor position.
     */
    boolean isNotEmpty(Spannable spannable, int cursorPosition);

    /**
     * True when an open popup should close for this text and cursor position.
     */
    boolean isEmpty(Spannable spannable, int cursorPosition);

    /**
     * Called when the popup is dismissed, to clear any marks left in the text.
     */
    void clear(Spannable spannable);
}
