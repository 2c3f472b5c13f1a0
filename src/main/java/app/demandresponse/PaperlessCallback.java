package app.demandresponse;

/**
 * Single completion notification with no result value.
 */
public interface PaperlessCallback {
    void onDone();
}
