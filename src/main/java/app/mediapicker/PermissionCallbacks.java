/*
 * Handles the outcomes of the camera-permission request for the picker activity. A grant calls
 * onCameraPermissionGranted. Both the rationale case and the plain request ask again for the same
 * permissions with request code 103, so the activity's result handling must use that code. A
 * denial shows the no-camera-permission message in the snackbar with a ClickDispatcher action.
 */
package app.mediapicker;

import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.pelnelio.mediapicker.widget.SnackBarView;
import com.pelnelio.nisource.R;

import app.permission.PermissionHelper;

public final class PermissionCallbacks implements PermissionHelper.PermissionCallback {
    public final MediaPickerActivity activity;
    public final String[] permissions;

    public PermissionCallbacks(MediaPickerActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onGranted() {
        activity.onCameraPermissionGranted();
    }

    @Override
    public void onRationaleNeeded() {
        activity.requestPermissions(permissions, 103);
    }

    @Override
    public void onRequestPermission() {
        activity.requestPermissions(permissions, 103);
    }

    @Override
    public void onDenied() {
        ((SnackBarView) activity.findCachedViewById(R.id.snackbar)).show(R.string.imagepicker_msg_no_camera_permission, new ClickDispatcher(activity, 0));
    }
}
