/*
 * Builds the field the same way as the edit-text variant, with one extra step: the inner
 * SCMInputEditText found under edNormalEditText is made read-only, so it shows text but cannot be
 * typed into.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelnelio.nisource.R;

import java.util.LinkedHashMap;

import app.form.MlInputLayout;

import kotlin.jvm.internal.Intrinsics;

import uikit.ViewUtils;

public final class ExSCMTextView extends MlInputLayout {

    public ExSCMTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap<>();
    }

    @Override
    public void readAttributes(Context context, AttributeSet attributeSet) {
        super.readAttributes(context, attributeSet);
        addView(FrameLayout.inflate(context, resolveLayoutId(context, attributeSet), null));
        // Runs before the edit-mode return below, which repeats the check. A missing child is
        // skipped, but a view of any other type under that ID would fail the cast.
        if (!isInEditMode()) {
            SCMInputEditText editText = (SCMInputEditText) findViewById(R.id.edNormalEditText);
            if (editText != null) {
                editText.makeReadOnly();
            }
        }
        if (isInEditMode()) {
            return;
        }
        // Styled attributes are applied only after the inner field has been made read-only.
        TypedArray styledAttrs =
                context.obtainStyledAttributes(attributeSet, ViewUtils.exSCMTextViewAttrs, 0, 0);
        Intrinsics.checkNotNullExpressionValue(styledAttrs, "context.obtainStyledAttr\u2026eable.ExSCMTextView,0, 0)");
        ViewUtils.applyStyledAttributes(ExSCMTextView.this, styledAttrs);
        styledAttrs.recycle();
    }
}
