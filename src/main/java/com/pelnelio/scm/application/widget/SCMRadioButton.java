/*
 * Radio button that takes its label from a text key and its button tint from styled attributes.
 * The constructor reads the key at attribute index 5 and resolves it through setMLKey. It then
 * applies the shared text style and builds a two-state tint list, all before the attributes are
 * recycled. Last, if the resulting text color counts as the theme default, the theme helper
 * applies its own default color.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.Objects;

import androidx.core.widget.CompoundButtonCompat;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import styles.StyledAttrs;

public final class SCMRadioButton extends AppCompatRadioButton {

    public SCMRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyledAttrs.SCM_RADIO_BUTTON);
            String attrString = a.getString(5);
            // Throws if the global application instance is missing, before any text is resolved.
            Objects.requireNonNull(GlobalAccess.getInstance());
            setMLKey(attrString);
            StyledAttrs.applyTextStyle(this, a);
            setCheckedAndUnCheckedColor(a);
            a.recycle();
            ThemeHelper themeHelper = ThemeHelper.instance;
            if (themeHelper.isDefaultColor(getCurrentTextColor())) {
                themeHelper.applyDefaultTextColor(this);
            }
        }
    }

    /**
     * The checked color comes from index 2 and the unchecked color from index 6; each falls back
     * to a fixed color when absent.
     */
    private final void setCheckedAndUnCheckedColor(TypedArray a) {
        ThemeHelper.instance.loadThemeColor();
        int checkedColor = Color.parseColor("#0077DA");
        if (a != null) {
            checkedColor = a.getColor(2, checkedColor);
        }
        int mainColor;
        if (a != null) {
            ThemeHelper.instance.loadThemeColor();
            mainColor = a.getColor(6, Color.parseColor("#0077DA"));
        } else {
            ThemeHelper.instance.loadThemeColor();
            mainColor = Color.parseColor("#0077DA");
        }
        // When the boolean at index 4 is false, both states take the color from index 3, so the
        // button shows one tint whether checked or not. A missing boolean counts as true and keeps
        // the two separate colors.
        if (a != null ? !a.getBoolean(4, true) : false) {
            ThemeHelper.instance.loadThemeColor();
            checkedColor = Color.parseColor("#0077DA");
            if (a != null) {
                checkedColor = a.getColor(3, checkedColor);
            }
            if (a != null) {
                ThemeHelper.instance.loadThemeColor();
                mainColor = a.getColor(3, Color.parseColor("#0077DA"));
            } else {
                ThemeHelper.instance.loadThemeColor();
                mainColor = Color.parseColor("#0077DA");
            }
        }
        // unchecked state first, then checked state
        int[][] states = new int[][]{new int[]{-16842912}, new int[]{16842912}};
        CompoundButtonCompat.setButtonTintList(this, new ColorStateList(states, new int[]{mainColor, checkedColor}));
    }

    @Override
    public void setEnabled(boolean enable) {
        // Disabled buttons are drawn at half opacity, and the alpha is set before the enabled
        // state changes.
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

    /**
     * A null or blank key leaves the current text untouched, and so does a key whose resolved text
     * is empty.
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
                } else {
                    setText(AppHelpers.INSTANCE.getControlTextFallback(fallback));
                }
            }
        }
    }
}
