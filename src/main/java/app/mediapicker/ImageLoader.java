/*
 * Scans the device's external image store on one background thread and hands the found items to a
 * MediaLoadListener. A caller submits an ImageQueryTask to executor and keeps its Future in
 * futures. The task reads rows newest first and keeps only those whose file exists and that have a
 * name, path and bucket name. It reports the list through the callback, still on the worker
 * thread.
 */
package app.mediapicker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import listener.MediaLoadListener;
import model.MediaItem;

/**
 * Handles querying and loading images from MediaStore
 */
public final class ImageLoader {
    public static final Companion Companion = new Companion(null);

    public final Context context;
    /**
     * The columns read by getColumnIndex in the task; DATA supplies the path used for the
     * file-exists check.
     */
    public final String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.SIZE};
    /**
     * With a single thread, scans run one at a time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Futures of submitted scans; cancelling one with interruption stops its task at the next row
     * check.
     */
    public final ArrayList<Future<?>> futures = new ArrayList();

    public ImageLoader(Context context) {
        this.context = context;
    }

    public final class ImageQueryTask implements Runnable {
        public final MediaLoadListener callback;

        public ImageQueryTask(MediaLoadListener callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Sorted by DATE_ADDED descending, so the newest images come first; a null cursor is
            // reported as a failure.
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                callback.onFailure(new NullPointerException());
                return;
            }
            int idColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
            int nameColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            int pathColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int bucketIdCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            int bucketNameCol = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
            ArrayList<MediaItem> mediaList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    // Thread.interrupted both tests and clears the flag. It runs once per row, so
                    // a cancelled scan closes the cursor and reports failure instead of a partial
                    // list.
                    if (Thread.interrupted()) {
                        cursor.close();
                        callback.onFailure(new NullPointerException());
                        return;
                    }
                    long id = cursor.getLong(idColumn);
                    String name = cursor.getString(nameColumn);
                    String imagePath = cursor.getString(pathColumn);
                    long bucketId = cursor.getLong(bucketIdCol);
                    String bucketName = cursor.getString(bucketNameCol);
                    long size = cursor.getLong(sizeColumn);
                    File file = null;
                    if (imagePath != null && imagePath.length() != 0) {
                        try {
                            file = new File(imagePath);
                        } catch (Exception e) {
                            // an unusable path leaves the item out
                        }
                    }
                    // A row whose file has been deleted since it was indexed, or that lacks a name
                    // or bucket name, is left out.
                    if (file != null && file.exists() && name != null && imagePath != null && bucketName != null) {
                        // The content URI is the images collection URI with the row id appended,
                        // for example /42 for id 42.
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        mediaList.add(new MediaItem(id, name, contentUri, imagePath, bucketId, bucketName, 1, size, 0L, 256));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            callback.onSuccess(mediaList);
            // Clears an interrupt that arrives after the last row check, so the executor's thread
            // does not carry it into the next queued scan.
            Thread.interrupted();
        }
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
