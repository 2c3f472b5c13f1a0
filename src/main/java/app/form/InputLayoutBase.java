package app.form;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.nisource.R;

import app.util.IconDrawable;
import privodex.TypefaceLoader;

/**
 * Text input layout whose edit text comes from the subclass: getInputView is inflated and added
 * when the layout is built. The end icon can be a glyph of the app's icon font.
 */
public abstract class InputLayoutBase extends TextInputLayout {
    public String endIconText;
    public int endIconSize = IconDrawable.DEFAULT_SIZE;
    public int endIconColor = -1;

    public InputLayoutBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        addView(getInputView());
    }

    /**
     * The edit text view (or a view holding it) that this layout wraps.
     */
    public abstract View getInputView();

    /**
     * Sets the text of the wrapped edit text, if there is one.
     */
    public void setText(CharSequence text) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(text);
        }
    }

    /**
     * Shows text (an icon font glyph) as the end icon at the given size in pixels. Empty text
     * removes the icon.
     */
    public void setEndIconText(String text, int size) {
        this.endIconText = text;
        this.endIconSize = size;
        applyEndIcon();
    }

    /**
     * Colour of the glyph end icon; applied at once when a glyph is shown.
     */
    public void setEndIconSCMFontColor(int color) {
        this.endIconColor = color;
        applyEndIcon();
    }

    private void applyEndIcon() {
        String text = this.endIconText;
        if (text == null || text.isEmpty()) {
            setEndIconDrawable(null);
            return;
        }
        Typeface typeface = TypefaceLoader.getFont(getContext(), R.font.nisource);
        IconDrawable icon = new IconDrawable(getContext(), text, typeface, this.endIconColor);
        icon.size = this.endIconSize;
        icon.setBounds(0, 0, this.endIconSize, this.endIconSize);
        setEndIconMode(END_ICON_CUSTOM);
        setEndIconDrawable(icon);
    }
}
