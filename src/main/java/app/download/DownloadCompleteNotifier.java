/*
 * Runnable that DownloadTask posts to the downloader's handler once the file is written, handing
 * the source URL and saved file path to the callback's onResult.
 */
package app.download;

public class DownloadCompleteNotifier implements Runnable {
    public final Downloader downloader;
    public final String url;
    public final String filePath;

    public DownloadCompleteNotifier(Downloader downloader, String url, String filePath) {
        this.downloader = downloader;
        this.url = url;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        this.downloader.callback.onResult(this.url, this.filePath);
    }
}
