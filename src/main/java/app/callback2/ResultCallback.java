/*
 * Callback contract for reporting progress counts, failures and tagged string results.
 */
package app.callback2;

public interface ResultCallback {
    void onProgress(int current, int total);

    void onError(Exception e);

    void onResult(String tag, String data);
}
