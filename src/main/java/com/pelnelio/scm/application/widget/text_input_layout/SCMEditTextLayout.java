/*
 * Supplies InputLayoutBase with its input view, inflated from cell_input_edit_text.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.pelnelio.nisource.R;

import java.util.LinkedHashMap;

import app.form.InputLayoutBase;

import kotlin.jvm.internal.Intrinsics;

public final class SCMEditTextLayout extends InputLayoutBase {

    public SCMEditTextLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap<>();
    }

    @Override
    public View getInputView() {
        // Passing this as the parent with attachToRoot false gives the view layout params from
        // this layout without adding it. Each call returns a new, unattached view.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.cell_input_edit_text, SCMEditTextLayout.this, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.…ut_edit_text, this,false)");
        return inflate;
    }
}
