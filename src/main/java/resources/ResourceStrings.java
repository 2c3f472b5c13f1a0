package resources;

import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;

/**
 * String resources of the application context.
 */
public final class ResourceStrings {

    private ResourceStrings() {
    }

    /**
     * The resource text of resId; message names the value in the null check.
     */
    public static String getString(int resId, String message) {
        String string = GlobalAccess.getGlobalAppContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, message);
        return string;
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
