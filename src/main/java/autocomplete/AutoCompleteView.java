/*
 * Sizes, opens and closes the suggestion popup below a text field. The constructor turns the
 * config into a popup size, show opens it under the field, and dismiss closes it. A width of -1
 * (match the field) becomes the field's width, or wrap content while the field has no width yet,
 * so show measures the field again before opening. Caps count only when above 0 and below
 * Integer.MAX_VALUE.
 */
package autocomplete;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * The suggestion popup of a text field: a PopupWindow below the field holding the presenter's
 * list.
 */
public final class AutoCompleteView {
    public final EditText anchor;
    public final PopupWindow popup;
    private final SearchConfig config;

    public AutoCompleteView(EditText anchor, View content, Drawable background, SearchConfig config) {
        this.anchor = anchor;
        this.config = config;
        int width = config.width;
        int height = config.height;
        // A capped wrap-content height becomes the cap itself: maxHeight 600 gives a 600-pixel
        // popup even for two rows.
        if (config.maxHeight > 0 && config.maxHeight < Integer.MAX_VALUE && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = config.maxHeight;
        }
        if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
            width = anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // A wrap-content width (-2) is never above a cap, so only pixel widths are cut: a
        // 900-pixel field with maxWidth 700 gives 700.
        if (config.maxWidth > 0 && config.maxWidth < Integer.MAX_VALUE && width > config.maxWidth) {
            width = config.maxWidth;
        }
        this.popup = new PopupWindow(content, width, height, false);
        if (background != null) {
            this.popup.setBackgroundDrawable(background);
        }
        this.popup.setOutsideTouchable(true);
        // The field keeps the keyboard while the list shows.
        this.popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }

    public final boolean isShowing() {
        return this.popup.isShowing();
    }

    public final void show() {
        // Nothing opens while the field has no window token, that is, before it is attached to a
        // window.
        if (!this.popup.isShowing() && this.anchor.getWindowToken() != null) {
            if (this.config.width == ViewGroup.LayoutParams.MATCH_PARENT && this.anchor.getWidth() > 0) {
                int width = this.anchor.getWidth();
                if (this.config.maxWidth > 0 && this.config.maxWidth < Integer.MAX_VALUE && width > this.config.maxWidth) {
                    width = this.config.maxWidth;
                }
                this.popup.setWidth(width);
            }
            this.popup.showAsDropDown(this.anchor);
        }
    }

    /**
     * Does nothing when the popup is already closed.
     */
    public final void dismiss() {
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }

    /**
     * Popup size as a module asks for it; the same fields as the search config builder.
     */
    public static final class State extends SearchConfig.Builder {
        public State() {
        }
    }
}
