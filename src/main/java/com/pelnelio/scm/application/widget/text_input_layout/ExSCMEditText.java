/*
 * Builds an input field by inflating a layout inside the MlInputLayout base and then applying this
 * widget's own styled XML attributes to it; in the layout editor it stops before the attributes.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

import app.form.MlInputLayout;

import kotlin.jvm.internal.Intrinsics;

import uikit.ViewUtils;

public final class ExSCMEditText extends MlInputLayout {

    public ExSCMEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap<>();
    }

    @Override
    public void readAttributes(Context context, AttributeSet attributeSet) {
        super.readAttributes(context, attributeSet);
        // The inflated layout is added as a child before any attributes are read, so it already
        // exists when the styled attributes are applied.
        addView(FrameLayout.inflate(context, resolveLayoutId(context, attributeSet), null));
        if (isInEditMode()) {
            return;
        }
        TypedArray styledAttrs =
                context.obtainStyledAttributes(attributeSet, ViewUtils.exSCMEditTextAttrs, 0, 0);
        Intrinsics.checkNotNullExpressionValue(styledAttrs, "context.obtainStyledAttr\u2026eable.ExSCMEditText,0, 0)");
        ViewUtils.applyStyledAttributes(ExSCMEditText.this, styledAttrs);
        // The TypedArray is recycled once it has been applied, and it must not be read after this.
        styledAttrs.recycle();
    }
}
