/*
 * A Material text field that can be locked against input and dims itself while disabled.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public class SCMInputEditText extends TextInputEditText  {

    public SCMInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap<>();
    }

    public final void makeReadOnly() {
        if (!this.isInEditMode()) {
            this.setCursorVisible(false);
            this.setLongClickable(false);
            this.setClickable(false);
            this.setFocusable(false);
            this.setSelected(false);
            // With no key listener the field accepts no typing. Together with the flags above, it
            // also takes no focus, clicks or selection.
            this.setKeyListener(null);
        }

    }

    @Override
    public void setEnabled(boolean enabled) {
        // A disabled field shows at half opacity and an enabled one at full opacity; the alpha is
        // set before the base class changes the enabled state.
        if (enabled) {
            this.setAlpha(1.0F);
        } else {
            this.setAlpha(0.5F);
        }

        super.setEnabled(enabled);
    }
}
