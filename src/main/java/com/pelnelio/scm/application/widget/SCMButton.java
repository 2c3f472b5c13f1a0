/*
 * A button configured from SCMButton attributes: localized text from an ML key, an optional prefix
 * drawn in the icon font, colours for the normal, pressed and border states, an icon margin chosen
 * by button style, and a minimum height. Clicks are debounced. The constructor registers the
 * button as its own listener through super.setOnClickListener, while the overridden
 * setOnClickListener only stores the caller's listener for onClick to forward. In the layout
 * editor none of this wiring runs.
 */
package com.pelnelio.scm.application.widget;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import androidx.core.content.res.ResourcesCompat;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import account.session.AppHelpers;

import span.CustomTypefaceSpan;

import styles.Styleables;

public final class SCMButton extends AppCompatButton implements View.OnClickListener {
    public String prefix;
    public View.OnClickListener clickListener;
    public int buttonStyle;
    public int iconMargin;
    public int backgroundColor;
    public int pressedColor;
    public int strokeWidth;
    public int borderColor;
    public boolean outlined;
    /**
     * -1 means no click has been accepted yet.
     */
    public long lastClickTime;

    public SCMButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        new LinkedHashMap<>();
        this.prefix = "";
        this.lastClickTime = -1L;
        if (!this.isInEditMode()) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleables.SCMButton);
            Intrinsics.checkNotNullExpressionValue(attributes, "context.obtainStyledAttr…s, R.styleable.SCMButton)");
            String mlKey = attributes.getString(13);
            String prefixValue = attributes.getString(11);
            if (prefixValue == null) {
                prefixValue = "";
            }

            // The prefix must be set before setMLKey runs, because setMLKey reads it to build the
            // label.
            this.prefix = prefixValue;
            String msg = "MLKey: " + mlKey;
            Intrinsics.checkNotNullParameter(msg, "msg");
            Intrinsics.checkNotNull(GlobalAccess.getInstance());
            this.setMLKey(mlKey);
            Styleables.applyTextAttributes(this, attributes);
            this.setAllCaps(attributes.getBoolean(2, true));
            ThemeHelper themeManage;
            this.outlined = attributes.getBoolean(4, false);
            themeManage = ThemeHelper.instance;
            themeManage.loadButtonColor();
            // Attribute 6 sets the fill colour, falling back to the fixed theme colour.
            this.backgroundColor = attributes.getColor(6, Color.parseColor("#0077DA"));
            if (this.outlined) {
                themeManage = ThemeHelper.instance;
                themeManage.loadThemeColor();
                int themeColor = Color.parseColor("#0077DA");
                // Outlined buttons replace that fill with a transparent colour at 0.1 alpha, and
                // their default pressed colour is the theme colour at 0.2 alpha.
                this.backgroundColor = themeManage.adjustAlpha(Color.TRANSPARENT,0.1f);
                this.pressedColor = attributes.getColor(7, themeManage.adjustAlpha(themeColor,0.2f));
            } else {
                // For filled buttons the default pressed colour is white at 0.4 alpha on a light
                // fill and black at 0.2 alpha on a dark one.
                this.pressedColor = attributes.getColor(7, themeManage.adjustAlpha(themeManage.isLightColor(this.backgroundColor) ? Color.WHITE : Color.BLACK, themeManage.isLightColor(this.backgroundColor) ? 0.4f : 0.2f));
            }

            this.strokeWidth = (int) attributes.getDimension(9, 0.0f);
            themeManage = ThemeHelper.instance;
            themeManage.loadButtonColor();
            this.borderColor = attributes.getColor(8, Color.parseColor("#0077DA"));
            this.setButtonStyle(attributes);
            this.setMinHeight(attributes.getDimensionPixelSize(1, -1));

            attributes.recycle();
            if (outlined) {
                ThemeHelper themeOperation = ThemeHelper.instance;
                if (themeOperation.isDefaultColor(getCurrentTextColor())) {
                    themeOperation.updateColorIfTheme(this.getCurrentTextColor());
                    setTextColor(Color.parseColor("#0077DA"));
                }
            } else {
                ThemeHelper themeOperation = ThemeHelper.instance;
                if (themeOperation.isDefaultColor(getCurrentTextColor())) {
                    themeOperation.applyDefaultTextColor(this);
                }
            }
            ThemeHelper themeOperation = ThemeHelper.instance;
            // Builds the state background from the colours, stroke and icon margin gathered above;
            // onSizeChanged may rebuild it once the height is known.
            themeOperation.setStateBackground(this, this.backgroundColor, this.pressedColor, this.strokeWidth, this.borderColor, this.iconMargin);
            // Calls the superclass directly, because the override below only stores the listener
            // and would never attach this button as the handler.
            super.setOnClickListener((OnClickListener) this);


        }

    }

    /**
     * Style 1 reads the margin with a default of 0, so that onSizeChanged can derive it from the
     * height. Style 2 defaults to the 4dp dimension. Any other style leaves iconMargin at 0.
     */
    private final void setButtonStyle(TypedArray attributes) {
        this.buttonStyle = attributes.getInt(10, 0);
        switch (this.buttonStyle) {
            case 1:
                this.iconMargin = (int) attributes.getDimension(5, 0.0f);
                break;
            case 2:
                this.iconMargin = (int) attributes.getDimension(5, this.getResources().getDimension(R.dimen.margin_4dp));
        }

    }

    public final long getLastClickTime() {
        return this.lastClickTime;
    }

    public final void setLastClickTime(long value) {
        this.lastClickTime = value;
    }

    // Ignores clicks that follow the previous one within a second
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        // Accepts a click when none was accepted before or when more than 1000 ms have passed;
        // only accepted clicks update the time. Clicks at 5000, 5800 and 6100 ms fire, are ignored
        // and fire, because 6100 is 1100 ms after the last accepted click at 5000.
        if (this.lastClickTime == -1L || now - this.lastClickTime > (long) 1000) {
            this.lastClickTime = now;
            View.OnClickListener listener = this.clickListener;
            if (listener != null) {
                listener.onClick(view);
            }
        }

    }

    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // A style-1 button without an explicit margin gets half its height, for example 48 for a
        // 96-pixel button, and its background is rebuilt with that margin.
        if (this.buttonStyle == 1 && this.iconMargin == 0) {
            this.iconMargin = height / 2;
            ThemeHelper themeOperation = ThemeHelper.instance;
            themeOperation.setStateBackground(this, this.backgroundColor, this.pressedColor, this.strokeWidth, this.borderColor, this.iconMargin);
        }
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    public void setMLKey(String value) {
        // The key becomes text only when getControlTextFallback returns something non-empty;
        // otherwise the current text stays.
        if (value != null && StringHelpersKt.isNotBlank(value) && AppHelpers.Helper.getControlTextFallback(value).length() > 0) {
            if (((Object) this) instanceof EditText) {
                ((EditText) (Object) this).setHint(AppHelpers.Helper.getControlTextFallback(value));
            } else {
                this.setText(AppHelpers.Helper.getControlTextFallback(value));
            }
        }

        if (StringHelpersKt.isNotBlank(this.prefix)) {
            // Builds the label as the prefix, two spaces, then the current text; for example,
            // prefix "X" and text "Save" give "X  Save".
            StringBuilder builder = new StringBuilder();
            builder.append(this.prefix);
            builder.append("  ");
            builder.append(this.getText());
            String labelText = builder.toString();
            SpannableString spannable = new SpannableString((CharSequence) labelText);
            CustomTypefaceSpan[] spans = spannable.getSpans(0, labelText.length(), CustomTypefaceSpan.class);
            Intrinsics.checkNotNullExpressionValue(spans, "imageSpans");
            if (!(spans.length == 0)) {
                int index = 0;

                for (int count = spans.length; index < count; ++index) {
                    CustomTypefaceSpan existing = spans[index];
                    spannable.removeSpan(existing);
                }
            }

            // The label starts with the prefix, so start is 0 and the font span covers exactly the
            // prefix characters.
            int start = StringsKt.indexOf(labelText, this.prefix, 0, false);
            int end = this.prefix.length() + start;
            CustomTypefaceSpan span = new CustomTypefaceSpan(ResourcesCompat.getFont(this.getContext(), R.font.nisource));
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not join the
            // span.
            spannable.setSpan(span, start, end, 33);
            this.setText((CharSequence) spannable);
        }

    }

    public void setMLKey(int value) {
        this.setMLKey(this.getContext().getString(value));
    }

    public void setMinHeight(int value) {
        byte threshold = 0;
        // Any negative value, including the -1 returned when the attribute is missing, falls back
        // to the 48dp dimension.
        if (value >= threshold) {
            super.setMinHeight(value);
        } else {
            super.setMinHeight(this.getResources().getDimensionPixelSize(R.dimen.margin_48dp));
        }

    }

    /**
     * Does not call super, so the listener is reached only through onClick and its debounce.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            setAlpha(1.0F);
        } else {
            setAlpha(0.5F);
        }
        super.setEnabled(enabled);
    }
}
