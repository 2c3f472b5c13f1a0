package autocomplete;

import android.text.Editable;

/**
 * Told when a suggestion is picked from the popup and when the popup shows or hides.
 */
public interface SuggestionListener {
    /**
     * Returns true when the pick was handled and the popup may close.
     */
    boolean onSuggestionSelected(Editable editable, Object item);

    void onFocusChanged(boolean isFocused);
}
