package app.address;

import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;

/**
 * The app's own string for a resource id; the message names the checked expression.
 */
public final class GlobalStrings {
    private GlobalStrings() {
    }

    public static String getString(int resId, String message) {
        String string = GlobalAccess.getAppContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, message);
        return string;
    }
}
