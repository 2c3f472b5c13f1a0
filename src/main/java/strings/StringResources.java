package strings;

import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;

/**
 * String resources read through the application context. The text names the expression for the
 * null check.
 */
public final class StringResources {
    private StringResources() {
    }

    public static String getString(int resId, String expression) {
        String string = GlobalAccess.getAppContext().getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, expression);
        return string;
    }
}
