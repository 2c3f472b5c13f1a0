package prefs;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Remembers, per permission, whether the app may still show the system request: it may until the
 * request has been made once.
 */
public final class ActivityPermissions {
    public static final int REQUEST_CODE = 1001;
    private static final String KEY_PREFIX = "com.pelnelio.scm.permission_first_request.";

    private ActivityPermissions() {
    }

    /**
     * True while the permission has not been requested yet.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        return (Boolean) PreferenceStore.get(KEY_PREFIX + permission, Boolean.TRUE);
    }

    /**
     * Shows the system request and stores firstRequest as the new state of the permission (false
     * after the first request).
     */
    public static void requestPermission(Activity activity, String permission, boolean firstRequest) {
        PreferenceStore.put(KEY_PREFIX + permission, firstRequest);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
    }
}
