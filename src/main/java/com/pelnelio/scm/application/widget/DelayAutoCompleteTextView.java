/*
 * An auto-complete field that debounces filtering and tints its cursor with its text colour.
 * performFiltering shows the optional loading indicator and posts the typed text to an
 * AutoCompleteHandler after autoCompleteDelay milliseconds, replacing any message still pending.
 * performFilteringNow is the static entry that runs the superclass filtering. onFilterComplete
 * hides the indicator when results arrive.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import androidx.core.content.ContextCompat;

import app.util.AutoCompleteHandler;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DelayAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * Delay in milliseconds before a posted filter request is delivered; it is 750 unless
     * setAutoCompleteDelay changes it.
     */
    public int autoCompleteDelay;
    /**
     * Message code used both to post and to cancel pending filter requests, so the two uses must
     * stay the same.
     */
    public final int filterMessageWhat;
    public ProgressBar loadingIndicator;
    public final AutoCompleteHandler handler;

    public DelayAutoCompleteTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        new LinkedHashMap<>();
        this.filterMessageWhat = 100;
        this.autoCompleteDelay = 750;
        this.handler = new AutoCompleteHandler((DelayAutoCompleteTextView) this);
        int textColor = this.getCurrentTextColor();
        // Tint the cursor drawable with the text colour through reflection
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            int drawableResId = f.getInt(this);
            Field f1 = TextView.class.getDeclaredField("mEditor");
            f1.setAccessible(true);
            Object editor = f1.get(this);
            Drawable drawable = ContextCompat.getDrawable(this.getContext(), drawableResId);
            // BlendModeColorFilter exists only from API 29; older versions use the PorterDuff
            // overload of setColorFilter with the same SRC_ATOP mode.
            if (Build.VERSION.SDK_INT >= 29) {
                if (drawable != null) {
                    drawable.setColorFilter(new BlendModeColorFilter(textColor, BlendMode.SRC_ATOP));
                }
            } else if (drawable != null) {
                drawable.setColorFilter(textColor, PorterDuff.Mode.SRC_ATOP);
            }
            // The editor's mCursorDrawable field takes an array; the same tinted drawable fills
            // both slots.
            Drawable[] drawables = {drawable, drawable};
            Field f2 = editor.getClass().getDeclaredField("mCursorDrawable");
            f2.setAccessible(true);
            f2.set(editor, drawables);
        } catch (Exception e) {
            // A missing field or refused access lands here; the error is printed and the editor's
            // cursor drawables are not replaced.
            e.printStackTrace();
        }
    }

    // Runs the real filtering once the handler's delay has passed
    public static final void performFilteringNow(DelayAutoCompleteTextView view, CharSequence text, int keyCode) {
        view.callSuperPerformFiltering(text, keyCode);
    }

    public void onFilterComplete(int count) {
        ProgressBar indicator = this.loadingIndicator;
        if (indicator != null) {
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }
        }

        super.onFilterComplete(count);
    }

    public void performFiltering(CharSequence text, int keyCode) {
        Intrinsics.checkNotNullParameter(text, "text");
        ProgressBar indicator = this.loadingIndicator;
        if (indicator != null) {
            if (indicator != null) {
                // 0 is View.VISIBLE; the indicator stays visible until onFilterComplete hides it.
                indicator.setVisibility(0);
            }
        }

        // Dropping the pending message before posting means only the latest text is filtered.
        // Typing at 0 ms and again at 500 ms cancels the first request, and with the default 750
        // ms delay filtering runs once, at 1250 ms.
        this.handler.removeMessages(this.filterMessageWhat);
        Handler messageHandler = (Handler) this.handler;
        // The message carries only the text; keyCode is not posted with it.
        messageHandler.sendMessageDelayed(messageHandler.obtainMessage(this.filterMessageWhat, text), (long) this.autoCompleteDelay);
    }

    public final void setLoadingIndicator(ProgressBar progressBar) {
        Intrinsics.checkNotNullParameter(progressBar, "progressBar");
        this.loadingIndicator = progressBar;
    }

    public final void setAutoCompleteDelay(int milliseconds) {
        this.autoCompleteDelay = milliseconds;
    }

    /**
     * Lets the static helper reach the superclass filtering, bypassing the delayed override above.
     */
    private void callSuperPerformFiltering(CharSequence text, int keyCode) {
        super.performFiltering(text, keyCode);
    }
}
