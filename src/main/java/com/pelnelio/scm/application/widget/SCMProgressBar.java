/*
 * Tints a progress bar's indeterminate drawable from a styled color attribute and reports each
 * progress change to one optional listener. The constructor reads the color at attribute index 0
 * and uses a fixed color when it is unset. All of this setup is skipped in the layout editor. Both
 * setProgress overloads call the superclass first, so the listener already sees the new value when
 * it reads the bar.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import account.session.ThemeHelper;

import styles.StyledAttrs;

public final class SCMProgressBar extends ProgressBar {
    /**
     * Holds a single listener, which each call to setOnProgressBarChangeListener replaces; null
     * means no callback.
     */
    public OnProgressChangeListener progressChangeListener;

    public interface OnProgressChangeListener {
        void onProgressChanged(SCMProgressBar progressBar);
    }

    public SCMProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            ThemeHelper.instance.loadThemeColor();
            Color.parseColor("#0077DA");
            TypedArray a = context.obtainStyledAttributes(attrs, StyledAttrs.SCM_PROGRESS_BAR);
            ThemeHelper.instance.loadThemeColor();
            int color = a.getColor(0, Color.parseColor("#0077DA"));
            a.recycle();
            setProgressColor(color);
        }
    }

    /**
     * MULTIPLY blends the color with the drawable's own pixels, so only the indeterminate
     * animation is tinted and the determinate progress drawable keeps its look.
     */
    private final void setProgressColor(int color) {
        getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    public final void setOnProgressBarChangeListener(OnProgressChangeListener onProgressBarChangeListener) {
        this.progressChangeListener = onProgressBarChangeListener;
    }

    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        OnProgressChangeListener onProgressChangeListener = this.progressChangeListener;
        if (onProgressChangeListener != null) {
            onProgressChangeListener.onProgressChanged(this);
        }
    }

    @Override
    public void setProgress(int progress, boolean animate) {
        super.setProgress(progress, animate);
        OnProgressChangeListener onProgressChangeListener = this.progressChangeListener;
        if (onProgressChangeListener != null) {
            onProgressChangeListener.onProgressChanged(this);
        }
    }
}
