/*
 * Switch whose label comes from a text key at attribute index 3 and whose thumb and track are
 * re-tinted on each checked change. The constructor resolves the key through setMLKey and applies
 * the shared text style. Both steps are skipped in the layout editor.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.pelnelio.nisource.R;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import styles.StyledAttrs;

public final class SCMSwitchButton extends SwitchCompat {

    public SCMSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyledAttrs.SCM_SWITCH_BUTTON);
            setMLKey(a.getString(3));
            StyledAttrs.applyTextStyle(this, a);
            a.recycle();
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Any failure while tinting, such as a missing thumb or track drawable, is printed and
        // swallowed. The checked state was already stored by the super call before this point.
        try {
            getThumbDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
            Drawable trackDrawable = getTrackDrawable();
            int color;
            // A checked track gets a fixed color and an unchecked one gets a grey resource. The
            // thumb is multiplied with the white resource in both cases.
            if (checked) {
                ThemeHelper.instance.loadThemeColor();
                color = Color.parseColor("#0077DA");
            } else {
                color = getResources().getColor(R.color.md_grey_400);
            }
            trackDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMLKey(int fallback) {
        setMLKey(getContext().getString(fallback));
    }

    /**
     * A null or blank key, or one that resolves to empty text, leaves the label unchanged.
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
