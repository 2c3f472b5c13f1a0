/*
 * Once storage permission is granted, queues a download of the given URL with the system
 * DownloadManager into the public Downloads folder; a denial does nothing.
 */
package app.greenbutton;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.util.List;

import permission.PermissionListener;

public final class GreenDataDownloader implements PermissionListener {
    public final String url;
    public final GreenButtonFragment fragment;

    public GreenDataDownloader(String str, GreenButtonFragment greenButtonFragment) {
        this.url = str;
        this.fragment = greenButtonFragment;
    }

    @Override
    public void onPermissionGranted() {
        String finalUrl = this.url;
        if (!kotlin.text.StringsKt.startsWith(finalUrl, "https", false)) {
            String replace = finalUrl.replaceFirst("^http", "https");
            finalUrl = replace;
        }
        Uri uri = Uri.parse(finalUrl);

        DownloadManager.Request request = new DownloadManager.Request(uri);

        // The file name carries the current time in milliseconds, so repeated downloads get
        // distinct names.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "GreenData_" + System.currentTimeMillis() + ".xml");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        Context context = fragment.getContext();
        // No download is queued when the fragment has no context or the service is not a
        // DownloadManager.
        Object systemService = (context != null) ? context.getSystemService("download") : null;
        DownloadManager downloadManager = systemService instanceof DownloadManager ? (DownloadManager) systemService : null;

        if (downloadManager != null) {
            downloadManager.enqueue(request);
        }
    }

    @Override
    public void onPermissionDenied(List<PermissionDeniedResponse> list) {
    }
}
