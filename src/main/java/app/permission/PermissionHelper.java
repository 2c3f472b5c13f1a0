/*
 * Decides how a runtime permission request should go on and reports the result through one of four
 * callback methods. isGranted and shouldShowRationale feed the decision in requestPermission,
 * which calls exactly one callback each time it returns normally.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;

import compat.VersionPermissions;

import prefs.ActivityPermissions;

public final class PermissionHelper {

    public interface PermissionCallback {
        void onGranted();
        void onRationaleNeeded();
        void onRequestPermission();
        void onDenied();
    }

    /**
     * Checks the grant first, then the platform rationale check, then the ActivityPermissions
     * check. A request is started only in that last case, and onRequestPermission fires right
     * after the request is started, not after the user answers. A null permission throws before
     * any check runs.
     */
    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        Intrinsics.checkNotNullParameter(permission, "permission");

        if (!isGranted(activity, permission)) {
            if (shouldShowRationale(activity, permission)) {
                callback.onRationaleNeeded();
            } else {
                if (ActivityPermissions.shouldShowRationale(activity, permission)) {
                    ActivityPermissions.requestPermission(activity, permission, false);
                    callback.onRequestPermission();
                } else {
                    callback.onDenied();
                }
            }
        } else {
            callback.onGranted();
        }
    }

    public static final boolean isGranted(Context context, final String permission) {
        return isGrantedResult(context.checkSelfPermission(permission));
    }

    /**
     * Compares a checkSelfPermission result with PERMISSION_GRANTED, so PERMISSION_DENIED or any
     * other value counts as not granted.
     */
    public static final boolean isGrantedResult(int result) {
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public static final boolean shouldShowRationale(Activity activity, final String permission) {
        return VersionPermissions.RationaleChecker.shouldShowRequestPermissionRationale(activity, permission);
    }
}
