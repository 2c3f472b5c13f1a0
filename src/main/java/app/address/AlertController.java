package app.address;

/**
 * Told when an item-selection dialog closes without a choice (back key or cancel).
 */
public interface AlertController {
    void onDismiss();

    default void cancel() {
        onDismiss();
    }

    default void dismissAlert() {
        onDismiss();
    }

    default void onBackPressed() {
        onDismiss();
    }

    default void close() {
        onDismiss();
    }
}
