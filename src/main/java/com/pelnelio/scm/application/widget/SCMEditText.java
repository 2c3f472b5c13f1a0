/*
 * An edit text whose hint comes from an ML key and whose background and cursor are tinted. The
 * constructor sets the hint and applies the text attributes. It then calls
 * setBackgroundTintAndCursorColor, which tints the background only when no background drawable was
 * given and recolours the cursor drawable through reflection. The class is not final, so
 * subclasses inherit this set-up. The layout editor skips it.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.core.content.ContextCompat;

import com.pelnelio.scm.application.GlobalAccess;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import account.session.AppHelpers;

import styles.Styleables;

public class SCMEditText extends AppCompatEditText {

    public SCMEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        new LinkedHashMap();
        if (!this.isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleables.SCMEditText);
            Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr… R.styleable.SCMEditText)");
            String mlKey = typedArray.getString(4);
            String msg = "MLKey: " + mlKey;
            Intrinsics.checkNotNullParameter(msg, "msg");
            Intrinsics.checkNotNull(GlobalAccess.getInstance());
            this.setMLKey(mlKey);
            Styleables.applyTextAttributes(this, typedArray);
            this.setBackgroundTintAndCursorColor(typedArray);
            typedArray.recycle();
        }

    }


    private void setBackgroundTintAndCursorColor(TypedArray typedArray) {
        // A drawable in attribute 2 means the XML chose its own background, which is then left
        // untinted.
        if ((typedArray != null ? typedArray.getDrawable(2) : null) == null) {
            ThemeHelper instanceManager = ThemeHelper.instance;
            instanceManager.loadThemeColor();
            ColorStateList backgroundColor = ColorStateList.valueOf(Color.parseColor("#0077DA"));
            ViewCompat.setBackgroundTintList((View) this, backgroundColor);
        }
        int cursorColor;
        if (typedArray != null) {
            ThemeHelper instanceManager1 = ThemeHelper.instance;
            instanceManager1.loadThemeColor();
            // Attribute 3 gives the cursor colour, falling back to the fixed theme colour.
            cursorColor = typedArray.getColor(3, Color.parseColor("#0077DA"));
        } else {
            ThemeHelper instanceManager2 = ThemeHelper.instance;
            instanceManager2.loadThemeColor();
            cursorColor = Color.parseColor("#0077DA");
        }
        // Tint the cursor drawable through reflection
        try {
            Field drawableId = TextView.class.getDeclaredField("mCursorDrawableRes");
            drawableId.setAccessible(true);
            int drawableResId = drawableId.getInt(this);
            Field editor = TextView.class.getDeclaredField("mEditor");
            editor.setAccessible(true);
            Object editorInstance = editor.get(this);
            Drawable drawable = ContextCompat.getDrawable(this.getContext(), drawableResId);
            // BlendModeColorFilter needs API 29; older versions use the PorterDuff overload with
            // the same SRC_ATOP mode.
            if (Build.VERSION.SDK_INT >= 29) {
                if (drawable != null) {
                    drawable.setColorFilter(new BlendModeColorFilter(cursorColor, BlendMode.SRC_ATOP));
                }
            } else if (drawable != null) {
                drawable.setColorFilter(cursorColor, PorterDuff.Mode.SRC_ATOP);
            }

            // The editor field takes an array, and both slots get the same tinted drawable.
            Drawable[] drawables = new Drawable[]{drawable, drawable};
            Field drawableField = editorInstance.getClass().getDeclaredField("mCursorDrawable");
            drawableField.setAccessible(true);
            drawableField.set(editorInstance, drawables);


        } catch (Exception e) {
            // A missing field or refused access ends up here; the error is printed and the
            // editor's cursor drawables are not replaced.
            e.printStackTrace();
        }
    }

    /**
     * Disabled fields are drawn at half opacity.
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
     * Sets the hint, not the text, and only when getControlTextFallback returns something
     * non-empty.
     */
    public void setMLKey(String value) {
        if (value != null && StringHelpersKt.isNotBlank(value) && AppHelpers.Helper.getControlTextFallback(
                value).length() > 0) {
            this.setHint(AppHelpers.Helper.getControlTextFallback(value));
        }

    }


    /**
     * Resolves the string resource and uses it as the key.
     */
    public void setMLKey(int value) {
        this.setMLKey(getContext().getString(value));
    }
}
