package compat;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

/**
 * Runtime-permission checks that depend on the platform version.
 */
public final class VersionPermissions {
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    private VersionPermissions() {
    }

    public static final class RationaleChecker {
        private RationaleChecker() {
        }

        /**
         * True when the user denied the permission before without choosing "don't ask again".
         */
        public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
            return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
    }
}
