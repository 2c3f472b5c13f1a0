package theme;

import android.content.Context;
import android.util.TypedValue;

/**
 * ThemeValues under the name some screens use.
 */
public final class ThemeHelpers {
    private ThemeHelpers() {
    }

    public static TypedValue newTypedValue(Context context, String expression) {
        return ThemeValues.newTypedValue(context, expression);
    }
}
