/*
 * Downloads a URL into a local file on whichever thread runs it, then reports back through the
 * Downloader's handler. It opens the output file, opens an HTTP connection carrying an X-Signature
 * header built from the linked account, and copies the body in 1 KB chunks. Progress, completion
 * and errors are posted as DownloadProgressNotifier, DownloadCompleteNotifier and
 * DownloadErrorNotifier runnables, so the callbacks run on the handler's thread. If there is no
 * handler, no outcome is reported, and the finally block closes the streams and disconnects
 * whichever way the method exits.
 */
package app.download;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import account.session.AppHelpers;
import app.account3.LinkedAccount;

public class DownloadTask implements Runnable {
    public final Downloader downloader;
    public final String filePath;
    public final String url;

    public DownloadTask(Downloader downloader, String filePath, String url) {
        this.downloader = downloader;
        this.filePath = filePath;
        this.url = url;
    }

    @Override
    public void run() {
        FileOutputStream fout = null;
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            File file = new File(filePath);
            // The output file is opened, and truncated, before the URL is parsed, so a malformed
            // URL still leaves an empty file at filePath.
            fout = new FileOutputStream(file);
            URL url = new URL(this.url);
            int lastUpdatedByteCount = 0;

            urlConnection = (HttpURLConnection) url.openConnection();

            LinkedAccount linkedAccount = AppHelpers.INSTANCE.getLinkedAccount();
            // The header value is getMd5Upper applied to the linked account's customerAccountId,
            // or to an empty string when no account is linked.
            urlConnection.setRequestProperty("X-Signature",
                    AppHelpers.INSTANCE.getMd5Upper(linkedAccount != null ? linkedAccount.customerAccountId : ""));


            // getContentLength returns -1 when the server sends no length, and that value is
            // passed unchanged as the progress total.
            int downloadTotal =  urlConnection.getContentLength() ;

            int totalBytesRead = 0;

            byte[] buffer = new byte[1024];
            // getInputStream sends the request, so the header must be set before this line. An
            // HTTP error status surfaces here as an IOException and goes to the error notifier.
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
                //read current block
            for (int n; (n = inputStream.read(buffer)) > 0;) {

                // update output
                fout.write(buffer, 0, n);

                totalBytesRead += n;
                // lastUpdatedByteCount counts the bytes since the last progress post. With full
                // 1024-byte reads, 150 reads reach exactly 153600 (150 << 10), which does not pass
                // the check, so the post fires on the 151st read and the counter then resets to 0.
                lastUpdatedByteCount += n;


                // skip progress updates when no callback is set
                if(this.downloader.callback == null) continue;

                // report progress only after more than 150 KB since the last update
                if(lastUpdatedByteCount <= 150  << 10) continue;

                if(this.downloader.handler != null) {
                    // pass off to UI thread and update
                    this.downloader.handler.post(
                            new DownloadProgressNotifier(
                                    this.downloader,
                                    totalBytesRead,
                                    downloadTotal
                            )
                    );
                }

                // reset progress counter
                lastUpdatedByteCount = 0;
            }
            // Closing here, before the completion post, means the file is fully written when
            // onResult runs. The finally block closes again, and a second close of a
            // FileOutputStream has no effect.
            urlConnection.disconnect();
            fout.close();

            // file download complete, pass off to UI thread and notify
            if(this.downloader.handler == null) return;
            this.downloader.handler.post(
                    new DownloadCompleteNotifier(
                            this.downloader,
                            this.url,
                            this.filePath
                    )
            );
        } catch (MalformedURLException e) {
            // Both catch branches post the same kind of error notifier, and each drops the error
            // when no handler is set.
            if(this.downloader.handler == null) return;
            this.downloader.handler.post(
                    new DownloadErrorNotifier(
                            this.downloader,
                            e
                    )
            );
        } catch (IOException e) {
            if(this.downloader.handler == null) return;
            this.downloader.handler.post(
                    new DownloadErrorNotifier(
                            this.downloader,
                            e
                    )
            );
        } finally {
            // Each close has its own try, so a failure while closing the input stream does not
            // skip closing the file or disconnecting.
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException ignored) {
            }
            try {
                if (fout != null) fout.close();
            } catch (IOException ignored) {
            }
            if (urlConnection != null) urlConnection.disconnect();
        }

    }
}
