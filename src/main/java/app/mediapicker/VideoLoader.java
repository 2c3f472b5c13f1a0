/*
 * Scans the device's external video store on one background thread and reports the found items to
 * a MediaLoadListener. A caller submits a VideoQueryTask to executor and keeps its Future in
 * futures. The task walks the rows newest first, reads duration as well as the columns images use,
 * and keeps only rows whose file exists and that have a name, path and bucket name. The list goes
 * to the callback from the worker thread. MediaPickerViewModel picks this loader when
 * config.mediaType is 2.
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
 * Handles querying and loading videos from MediaStore
 */
public final class VideoLoader {
    public static final Companion Companion = new Companion(null);

    public final Context context;
    /**
     * Like the image projection, plus DURATION, which each video item carries.
     */
    public final String[] projection = new String[]{MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.DATA, MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.DURATION};
    /**
     * One thread, so queued scans never overlap.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the Futures of submitted scans; cancelling one with interruption ends its task at the
     * next row check.
     */
    public final ArrayList<Future<?>> futures = new ArrayList();

    public VideoLoader(Context context) {
        this.context = context;
    }

    public final class VideoQueryTask implements Runnable {
        public final MediaLoadListener callback;

        public VideoQueryTask(MediaLoadListener callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Newest first by DATE_ADDED; when the provider returns no cursor, the failure path
            // runs and onSuccess is not called.
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                callback.onFailure(new NullPointerException());
                return;
            }
            int idColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
            int nameColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
            int pathColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            int bucketIdCol = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
            int bucketNameCol = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
            int sizeColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
            int durationCol = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
            ArrayList<MediaItem> mediaList = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    // Checked before every row. An interrupt clears the flag, closes the cursor
                    // and reports failure, so no partial list is delivered.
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
                    long duration = cursor.getLong(durationCol);
                    File file = null;
                    // A null or empty path leaves file null, and the row is skipped below.
                    if (imagePath != null && imagePath.length() != 0) {
                        try {
                            file = new File(imagePath);
                        } catch (Exception e) {
                            // an unusable path leaves the item out
                        }
                    }
                    // Rows whose file no longer exists on disk are dropped, as are rows missing a
                    // name or bucket name.
                    if (file != null && file.exists() && name != null && imagePath != null && bucketName != null) {
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                        // The media type passed here is 2, where ImageLoader passes 1, and the
                        // duration read above is stored with the item.
                        mediaList.add(new MediaItem(id, name, contentUri, imagePath, bucketId, bucketName, 2, size, duration));
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
            callback.onSuccess(mediaList);
            // Clears any interrupt that arrived after the last row check, so it does not reach the
            // next task on the same thread.
            Thread.interrupted();
        }
    }

    /**
     * Holds nothing; its constructor ignores the marker argument.
     */
    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }
}
