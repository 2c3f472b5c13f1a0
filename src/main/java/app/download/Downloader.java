/*
 * Holds the handler and callback shared by DownloadTask and its notifier runnables: the handler
 * decides which thread the reports run on, and the callback receives them.
 */
package app.download;

import android.content.Context;
import android.os.Handler;

import app.callback2.ResultCallback;

public class Downloader {
    public Handler handler;
    /**
     * The no-op default is always overwritten by the constructor argument, because this
     * constructor is the only one.
     */
    public ResultCallback callback = new NoOpDownloadCallback();

    public Downloader(Context baseContext, Handler handler, ResultCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Callback whose three methods all ignore their arguments.
     */
    public class NoOpDownloadCallback implements ResultCallback {
        @Override
        public void onResult(String contentUrl, String filepath) {

        }

        @Override
        public void onError(Exception err) {

        }

        @Override
        public void onProgress(int totalBytesRead, int downloadTotal) {

        }
    }
}
