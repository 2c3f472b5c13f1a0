/*
 * Text view that takes its text from a key at attribute index 2 and applies the shared text style.
 * It falls back to the theme's default text color when the current one counts as default.
 * Clickable views get a highlight foreground at construction, and again whenever a non-null click
 * listener is set, so views made clickable in code are covered too. The class is left open, and
 * the rotated text view extends it.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.Objects;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import styles.StyledAttrs;

public class SCMTextView extends AppCompatTextView {

    public SCMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyledAttrs.SCM_TEXT_VIEW);
            String attrString = a.getString(2);
            Objects.requireNonNull(GlobalAccess.getInstance());
            setMLKey(attrString);
            StyledAttrs.applyTextStyle(this, a);
            a.recycle();
            ThemeHelper themeHelper = ThemeHelper.instance;
            if (themeHelper.isDefaultColor(getCurrentTextColor())) {
                themeHelper.applyDefaultTextColor(this);
            }
            // Only the clickable flag from the layout is seen here; listeners set later are
            // handled in setOnClickListener.
            if (isClickable()) {
                StringHelpersKt.applyHighlightForeground(this);
            }
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        // Disabled text is drawn at half opacity before the enabled state changes.
        if (enable) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
        super.setEnabled(enable);
    }

    public void setMLKey(int fallback) {
        setMLKey(getContext().getString(fallback));
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        if (l != null) {
            StringHelpersKt.applyHighlightForeground(this);
        }
    }

    /**
     * The key is resolved once for the emptiness check and again to set the text. Nothing changes
     * for a null or blank key or for an empty resolved text.
     */
    public void setMLKey(String fallback) {
        boolean hasText = true;
        if (fallback != null && StringHelpersKt.isNotBlank(fallback)) {
            if (AppHelpers.INSTANCE.getControlTextFallback(fallback).length() <= 0) {
                hasText = false;
            }
            if (hasText) {
                if ((Object) this instanceof EditText) {
                    ((EditText) (Object) this).setHint(AppHelpers.INSTANCE.getControlTextFallback(fallback));
                } else if ((Object) this instanceof Button) {
                    ((Button) (Object) this).setText(AppHelpers.INSTANCE.getControlTextFallback(fallback));
                } else {
                    setText(AppHelpers.INSTANCE.getControlTextFallback(fallback));
                }
            }
        }
    }
}
