package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Storage permission needed to pick images and videos for a fragment's attachments.
 */
public final class SCMMultiMediaManager {
    public static final int STORAGE_PERMISSION_REQUEST = 1001;

    public final Fragment fragment;

    public SCMMultiMediaManager(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The permission that reads shared media: the media-specific ones from Android 13, the
     * external storage one before.
     */
    private static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public boolean isWriteStorageAllowed() {
        Context context = fragment.getContext();
        if (context == null) {
            return false;
        }
        for (String permission : storagePermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestStoragePermission() {
        fragment.requestPermissions(storagePermissions(), STORAGE_PERMISSION_REQUEST);
    }
}
