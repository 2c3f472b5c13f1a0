package resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.pelnelio.scm.application.GlobalAccess;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the app's resources through the application context.
 */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    /** The app's string for resId; message names the expression for the null check. */
    public static String getString(int resId, String message) {
        String value = GlobalAccess.getGlobalAppContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(value, message);
        return value;
    }

    public static int getInteger(int resId) {
        return GlobalAccess.getGlobalAppContext().getResources().getInteger(resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
