package theme;

import android.content.Context;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holders for theme attributes a screen resolves. The text names the context expression for the
 * null check.
 */
public final class ThemeValues {
    private ThemeValues() {
    }

    public static TypedValue newTypedValue(Context context, String expression) {
        Intrinsics.checkNotNullExpressionValue(context, expression);
        return new TypedValue();
    }
}
