package autocomplete;

import android.text.Editable;

/**
 * Told when an item is picked from the suggestion popup and when the popup shows or hides.
 */
public interface ValidationListener {
    /**
     * Returns true when the pick was handled and the popup may close.
     */
    boolean onSelected(Editable editable, Object item);

    void onEnabledChanged(boolean enabled);
}
