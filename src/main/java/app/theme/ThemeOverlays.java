/*
 * Wraps a view's context in the theme overlay named by the materialThemeOverlay attribute, then
 * layers any android:theme or app theme from the same attributes on top. The original context is
 * returned unchanged when no overlay is set or the context already carries it.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import io.paperdb.R;

public class ThemeOverlays {
    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {com.pelnelio.nisource.R.attr.materialThemeOverlay};

    public static Context createThemedContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        // Index 0 is the only entry of overlayAttrs; the default 0 means no overlay was set.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        boolean isWrapper = context instanceof ContextThemeWrapper;
        boolean alreadyApplied = false;
        // Skip re-wrapping when this context is already a ContextThemeWrapper for the same overlay, so nested
        // views don't stack identical wrappers.
        if (isWrapper && ((ContextThemeWrapper) context).getThemeResId() == resourceId) {
            alreadyApplied = true;
        }
        if (resourceId == 0 || alreadyApplied) {
            return context;
        }
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, resourceId);
        // Attributes are read from the original context rather than the wrapper, with index 0
        // holding the android theme and index 1 the app theme, matching the order in themeAttrs.
        TypedArray themeAttributes = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int androidTheme = themeAttributes.getResourceId(0, 0);
        int appTheme = themeAttributes.getResourceId(1, 0);
        themeAttributes.recycle();
        // Fall back to the app theme attribute when android:theme is not set
        if (androidTheme == 0) {
            androidTheme = appTheme;
        }
        if (androidTheme != 0) {
            // force true lets the view's own theme override values the overlay already set.
            wrapper.getTheme().applyStyle(androidTheme, true);
        }
        return wrapper;
    }
}
