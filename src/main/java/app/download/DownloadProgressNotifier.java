/*
 * Runnable that DownloadTask posts during a transfer to report the bytes read so far and the
 * expected total to the callback's onProgress. The total is whatever the connection reported, so
 * it is -1 when the length is unknown.
 */
package app.download;

public class DownloadProgressNotifier implements Runnable {
    public final Downloader downloader;
    public final int downloadedBytes;
    public final int totalBytes;

    public DownloadProgressNotifier(Downloader downloader, int downloadedBytes, int totalBytes) {
        this.downloader = downloader;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public void run() {
        this.downloader.callback.onProgress(this.downloadedBytes, this.totalBytes);
    }
}
