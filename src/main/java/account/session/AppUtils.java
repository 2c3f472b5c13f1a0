package account.session;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.firebase.FirebaseApp;

import dagger.hilt.EntryPoints;
import kotlin.jvm.functions.Function0;
import progress.ProgressDialogHelper;
import runtime.Lazy;
import runtime.SynchronizedLazy;

/**
 * Small static helpers shared by the screens: views, text, features and the app's lifecycle.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /**
     * Computed once, on first read, whichever thread reads first.
     */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return new SynchronizedLazy<>(initializer, null, 2);
    }

    /**
     * The entry point of the given type on a component, or on the component behind an
     * application, activity or other component holder.
     */
    public static <T> T entryPoint(Object component, Class<T> entryPoint) {
        return EntryPoints.get(component, entryPoint);
    }

    public static boolean isFeatureEnabled(String feature) {
        return AppHelpers.INSTANCE.isFeatureEnabled(feature);
    }

    /**
     * Null sorts before any text; otherwise the natural, case-sensitive order.
     */
    public static int compareStrings(String first, String second) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        if (second == null) {
            return 1;
        }
        return first.compareTo(second);
    }

    public static void addRippleEffect(View view) {
        StringHelpersKt.applyHighlightForeground(view);
    }

    public static void makeVisible(View view) {
        StringHelpersKt.show(view);
    }

    public static void makeGone(View view) {
        StringHelpersKt.hide(view);
    }

    /**
     * A server date (yyyy-MM-dd'T'HH:mm:ss, or yyyy-MM-dd) in the app's display format; text in
     * neither form gives "".
     */
    public static String formatDate(String date) {
        String text = StringHelpersKt.trimmedOrEmpty(date);
        String displayFormat = AppHelpers.INSTANCE.getDateFormat();
        String result = DateUtils2.INSTANCE.convertDateFormat(text, "yyyy-MM-dd'T'HH:mm:ss", displayFormat);
        if (result.length() == 0) {
            result = DateUtils2.INSTANCE.convertDateFormat(text, "yyyy-MM-dd", displayFormat);
        }
        return result;
    }

    public static String formatDecimal(String value, int fractionDigits) {
        return StringHelpersKt.formatDecimal(value, fractionDigits);
    }

    public static String formatDecimal(double value, int fractionDigits) {
        return StringHelpersKt.formatDecimal(String.valueOf(value), fractionDigits);
    }

    /**
     * Closes the shared loading dialog if it belongs to this activity and is showing.
     */
    public static void hideDialog(Activity activity) {
        android.app.Dialog dialog = ProgressDialogHelper.dialog;
        if (dialog != null && dialog.getOwnerActivity() == activity && dialog.isShowing()) {
            dialog.dismiss();
            ProgressDialogHelper.dialog = null;
        }
    }

    /**
     * Puts the shared loader over the screen while a request (the logout POST) runs; the
     * response handling dismisses it.
     */
    public static void restartApp(Activity activity) {
        ProgressDialogHelper.show(activity);
    }

    public static void initializeApp(Context context) {
        FirebaseApp.initializeApp(context);
    }
}
