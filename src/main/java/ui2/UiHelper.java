package ui2;

import android.app.Activity;

import java.util.List;

import permission.PermissionResultCallback;
import progress.ProgressDialogHelper;

/**
 * Shows the app's blocking loader over an activity (the shared loader BaseActivity.dismissDialog
 * closes), and takes the answer to the optional notification permission asked at sign-in.
 */
public final class UiHelper implements PermissionResultCallback {

    public UiHelper() {
    }

    /**
     * Does nothing for a missing or finishing activity.
     */
    public static void showLoader(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ProgressDialogHelper.show(activity);
    }

    /**
     * Notifications are optional: sign-in goes on the same way whether they were allowed.
     */
    @Override
    public void onPermissionsGranted() {
    }

    @Override
    public void onPermissionsDenied(List<String> permissions) {
    }
}
