/*
 * Returns media picker results to the camera screen: each callback sets RESULT_OK with a
 * MediaPickerImages list extra, holding the chosen items or an empty list, then finishes the
 * activity.
 */
package app.clicks;

import android.app.Activity;
import android.content.Intent;

import com.pelnelio.mediapicker.ui.camera.CameraActivity;

import model.MediaItem;

import java.util.ArrayList;

public final class MediaPickerResultHandler implements MediaSelectionCallback {
    public final CameraActivity activity;

    public MediaPickerResultHandler(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesSelected(ArrayList<MediaItem> selectedImages) {
        Intent resultIntent = new Intent();
        resultIntent.putParcelableArrayListExtra("MediaPickerImages", selectedImages);
        // Both paths report success.
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    @Override
    public void onSelectionEmpty() {
        Intent resultIntent = new Intent();
        // An empty list is sent rather than no extra, so the caller can read the list the same way
        // in both cases.
        resultIntent.putParcelableArrayListExtra("MediaPickerImages", new ArrayList<>());
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
