/*
 * A checkbox that takes its label from an ML key and its box tint from attributes. The constructor
 * sets the label, applies the text attributes and builds a two-state tint list. It then turns off
 * all caps and applies the default theme text colour when the current one counts as default. The
 * layout editor skips all of it.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.pelnelio.scm.application.GlobalAccess;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import account.session.AppHelpers;

import androidx.core.widget.CompoundButtonCompat;

import styles.Styleables;

public final class SCMCheckBox extends AppCompatCheckBox {


    public SCMCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        new LinkedHashMap<>();
        if (!this.isInEditMode()) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleables.SCMCheckBox);
            Intrinsics.checkNotNullExpressionValue(attributes, "context.obtainStyledAttr… R.styleable.SCMCheckBox)");
            String mlKey = attributes.getString(5);
            String msg = "MLKey: " + mlKey;
            Intrinsics.checkNotNullParameter(msg, "msg");
            Intrinsics.checkNotNull(GlobalAccess.getInstance());
            this.setMLKey(mlKey);
            Styleables.applyTextAttributes(this, attributes);
            this.setCheckedAndUnCheckedColor(attributes);
            attributes.recycle();
            // Set after applyTextAttributes, so caps stay off whatever the XML says.
            this.setAllCaps(false);
            ThemeHelper instance = ThemeHelper.instance;
            if (instance.isDefaultColor(getCurrentTextColor())) {
                instance.applyDefaultTextColor(this);
            }
        }
    }


    /**
     * By default the unchecked state is tinted with attribute 6 and the checked state with
     * attribute 2, both falling back to the fixed theme colour; a null array gives the fallback
     * for both.
     */
    private final void setCheckedAndUnCheckedColor(TypedArray typedArray) {
        int colorChecked;
        ThemeHelper instanceManager = ThemeHelper.instance;
        instanceManager.loadThemeColor();
        int errorChecker = Color.parseColor("#0077DA");
        int colorNormal = typedArray != null ? typedArray.getColor(2, errorChecker) : errorChecker;
        instanceManager.loadThemeColor();
        int colorCheckedNormal = typedArray != null ? typedArray.getColor(6, Color.parseColor("#0077DA")) : Color.parseColor("#0077DA");
        boolean containsIgnoreCase = typedArray != null ? typedArray.getBoolean(4, true) : true;
        ThemeHelper instance = ThemeHelper.instance;
        // When attribute 4 is false, both states take attribute 3 instead.
        if (!containsIgnoreCase) {
            instance.loadThemeColor();
            int blue = Color.parseColor("#0077DA");
            colorNormal = typedArray != null ? typedArray.getColor(3, blue) : blue;
            instance.loadThemeColor();
            colorCheckedNormal = typedArray != null ? typedArray.getColor(3, Color.parseColor("#0077DA")) : Color.parseColor("#0077DA");
        }

        // States and colours pair by position: the first entry matches when the box is not
        // checked, the second when it is checked.
        int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_checked}};
        int[] stateList = new int[]{colorCheckedNormal, colorNormal};
        androidx.core.widget.CompoundButtonCompat.setButtonTintList(this, new ColorStateList(states, stateList));
    }

        /**
         * Disabled checkboxes are drawn at half opacity.
         */
        public void setEnabled(boolean enabled) {
            if (enabled) {
                setAlpha(1.0F);
            } else {
                setAlpha(0.5F);
            }
            super.setEnabled(enabled);
        }

        /**
         * Shown as the label text, and only when getControlTextFallback returns something
         * non-empty; otherwise the label is unchanged.
         */
        public void setMLKey(String value) {
            if (value != null && StringHelpersKt.isNotBlank(value) && AppHelpers.Helper.getControlTextFallback(value).length() > 0) {
                if (((Object) this) instanceof EditText) {
                    ((EditText) (Object) this).setHint(AppHelpers.Helper.getControlTextFallback(value));
                } else {
                    this.setText(AppHelpers.Helper.getControlTextFallback(value));
                }
            }

        }

        public void setMLKey(int value) {
            this.setMLKey(this.getContext().getString(value));
        }

    }
