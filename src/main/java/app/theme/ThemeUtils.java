package app.theme;

import android.content.Context;
import android.util.TypedValue;

import theme.ThemeValues;

/**
 * A holder for a theme attribute of the given, non-null context.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static TypedValue createTypedValue(Context context) {
        return ThemeValues.newTypedValue(context, "context");
    }
}
