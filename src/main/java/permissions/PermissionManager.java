package permissions;

import android.app.Activity;

import java.util.Collections;

import permission.PermissionHelper;
import permission.PermissionResultCallback;

/**
 * Asks for runtime permissions.
 */
public final class PermissionManager {
    public static final String NOTIFICATION_PERMISSION = "android.permission.POST_NOTIFICATIONS";

    private PermissionManager() {
    }

    /**
     * Asks the system for permission unless the activity already holds it; callback hears when it
     * is held.
     */
    public static void request(Activity activity, String permission, PermissionResultCallback callback) {
        PermissionHelper.requestPermissions(activity, Collections.singletonList(permission), callback);
    }
}
