/*
 * Reads a string resource through the global application context and passes it through Kotlin's
 * not-null check, with message naming the expression.
 */
package strings;

import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;

/**
 * Strings read through the application context.
 */
public final class ContextStrings {
    private ContextStrings() {
    }

    public static String getString(int resId, String message) {
        String value = GlobalAccess.getGlobalAppContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(value, message);
        return value;
    }
}
