/*
 * Runnable that DownloadTask posts when a download fails, passing the caught exception to the
 * callback's onError on the handler's thread.
 */
package app.download;

public class DownloadErrorNotifier implements Runnable {
    public final Downloader downloader;
    public final Exception error;

    public DownloadErrorNotifier(Downloader downloader, Exception error) {
        this.downloader = downloader;
        this.error = error;
    }

    @Override
    public void run() {
        this.downloader.callback.onError(this.error);
    }
}
