package app.demandresponse;

/**
 * Single completion notification with no result value.
 */
public interface PaperlessCallback {
    void onDone();

    /**
     * The same completion under the name the recommendation screen calls.
     */
    default void onComplete() {
        onDone();
    }
}
