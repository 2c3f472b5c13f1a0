/*
 * FrameLayout that reads a key (mlKey) from its XML attributes when it is constructed;
 * InputFieldController turns a non-empty key into the row's translated hint. In the layout editor
 * preview it also inflates a placeholder that shows the design-time hint. resolveLayoutId picks a
 * layout resource from the same attributes and falls back to the default input layout.
 */
package app.form;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnelio.nisource.R;

import styles.Styleables;

public class MlInputLayout extends FrameLayout {

    public String mlKey;


    public MlInputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        readAttributes(context, attributeSet);
    }

    /**
     * Attribute index 5 names the layout; when it is absent or resolves to -1, the default layout
     * is used.
     */
    public final int resolveLayoutId(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, Styleables.ExSCMBaseEditText);
        int layoutId = -1;
        if (a.hasValue(5)) {
            layoutId = a.getResourceId(5, -1);
        }
        if (layoutId == -1) {
            layoutId = R.layout.include_til_default;
        }
        a.recycle();
        return layoutId;
    }


    public void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, Styleables.ExSCMBaseEditText);

        // Index 4; stays null when the attribute is not set.
        mlKey = a.getString(4);

        // Layout preview only: show a placeholder with the design-time hint
        if (isInEditMode()) {
            String devHint = a.getString(1);
            addView(inflate(context, R.layout.include_placeholder_til, null));
            // Index 1 gives the design-time hint; an empty one leaves the placeholder text
            // unchanged.
            if (!TextUtils.isEmpty(devHint)) {
                ((TextView) findViewById(R.id.placeholder_hint_text)).setText(devHint);
            }
        }

        // Recycled after all reads, including in preview mode.
        a.recycle();
    }

    public final String getMlKey() {
        return mlKey;
    }

    public final void setMlKey(String str) {
        this.mlKey = str;
    }
}
