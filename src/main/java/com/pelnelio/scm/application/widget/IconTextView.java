/*
 * A text view that renders its text in an icon font and translates its content description. The
 * constructor reads the description attribute and switches the typeface to getFontResource while
 * keeping the current style. It also replaces a default text colour with the theme colour and
 * gives clickable views a pressed background. None of this runs in the layout editor. setIcon puts
 * the glyph string in as the text.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelnelio.nisource.R;

import androidx.core.content.res.ResourcesCompat;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import styles.Styleables;

import prefs.PreferenceStore;

import logging.ErrorLogger;

public class IconTextView extends AppCompatTextView {

    public IconTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        new LinkedHashMap<>();
        if (!this.isInEditMode()) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, Styleables.IconTextView);
            Intrinsics.checkNotNullExpressionValue(attributes, "context.obtainStyledAttr…R.styleable.IconTextView)");
            // Index 0 of the IconTextView styleable holds the description key; without it the
            // description is left unset.
            if (attributes.hasValue(0)) {
                this.setContentDescription(attributes.getString(0));
            }

            attributes.recycle();
            // Keeps the bold or italic style set in XML while swapping in the icon font; with no
            // typeface the style is 0, which is normal.
            int style = getTypeface() != null ? getTypeface().getStyle() : 0;
            setTypeface(ResourcesCompat.getFont(context, this.getFontResource()), style);

            ThemeHelper themeOperation = ThemeHelper.instance;
            if (themeOperation.isDefaultColor(getCurrentTextColor())) {
                themeOperation.updateColorIfTheme(this.getCurrentTextColor());
                themeOperation.setTextColors("#0077DA", this);
            }

            if (this.isClickable()) {
                this.setBackgroundResource(R.drawable.action_text_bg);
            }

        }
    }

    /**
     * Blank input is ignored. When the translation cache is empty, a LanguageLoadTask for the
     * saved language code (default "EN") runs on a single-thread executor, and this thread blocks
     * on future.get until the task ends. Errors are logged and the lookup still happens. A
     * non-blank translation replaces the key; otherwise the key itself becomes the description.
     */
    private final void setContentDescription(String contentDesc) {
        if (StringHelpersKt.isNotBlank(contentDesc)) {
            Intrinsics.checkNotNull(contentDesc);
            String code = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code",
                    "EN", null, 4);
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask languageLoadTask = new LanguageLoadTask(code, 3);
                List lstLanguages = new ArrayList<String>(1);

                ExecutorService m_executor = Executors.newSingleThreadExecutor();
                Future future = m_executor.submit(languageLoadTask);
                m_executor.shutdown();
                try {
                    lstLanguages = (List) future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String translated = LanguageCache.translations.get(contentDesc);
            if (!StringHelpersKt.isBlank(translated)) {
                Intrinsics.checkNotNull(translated);
                contentDesc = translated;
            }

            setContentDescription((CharSequence) contentDesc);
        }
    }

    /**
     * Called from the constructor, so a subclass that overrides it chooses the font used for each
     * of its instances.
     */
    public  int getFontResource()  {
        return R.font.nisource;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Disabled views are drawn at half opacity.
     */
    public void setEnabled(boolean enabled) {
        if (enabled) setAlpha(1.0F);
        else setAlpha(0.5F);
        super.setEnabled(enabled);
    }

    public void setIcon(int icon) {
        String iconText = this.getContext().getString(icon);
        Intrinsics.checkNotNullExpressionValue(iconText, "context.getString(icon)");
        this.setIcon(iconText);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        // Adds the pressed background only when none exists, so a background set in XML is kept.
        if (onClickListener != null && this.getBackground() == null) {
            this.setBackgroundResource(R.drawable.action_text_bg);
        }

        super.setOnClickListener(onClickListener);
    }

    public void setIcon(String icon) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.setText(icon);
    }
}
