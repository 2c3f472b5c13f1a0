/*
 * Static helpers that pass each call on to shared code: text checks, the soft keyboard through the
 * StringHelpers extensions, the shared ProgressDialogHelper loader, lazy values through AppUtils,
 * feature switches kept by AppHelpers, and map marker icons. The class holds no state of its own.
 */
package account.session;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import kotlin.jvm.functions.Function0;
import progress.ProgressDialogHelper;
import runtime.Lazy;

/**
 * Static helpers for text checks, the keyboard, the shared loader and map markers.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Null and "" are empty; whitespace is not.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static void showKeyboard(View view, Context context) {
        StringHelpersKt.showKeyboard(view, context);
    }

    public static void hideKeyboard(View view) {
        StringHelpersKt.hideKeyboard(view);
    }

    public static void showLoader(Activity activity) {
        ProgressDialogHelper.show(activity);
    }

    /**
     * Passes the call to AppUtils.lazy, so the initializer runs once, on the first read from any
     * thread.
     */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return AppUtils.lazy(initializer);
    }

    public static boolean isFeatureEnabled(String feature) {
        return AppHelpers.INSTANCE.isFeatureEnabled(feature);
    }

    /**
     * Ascending order with null values last.
     */
    public static int compareNullableDoubles(Double first, Double second) {
        // Nulls sort last: (null, 2.0) gives 1 and (2.0, null) gives -1, while (1.0, 2.0) gives -1
        // through Double.compare, which also ranks NaN above every number.
        if (first == null) {
            return second == null ? 0 : 1;
        }
        if (second == null) {
            return -1;
        }
        return Double.compare(first, second);
    }

    public static BitmapDescriptor markerIconFromResource(int resId) {
        return BitmapDescriptorFactory.fromResource(resId);
    }
}
