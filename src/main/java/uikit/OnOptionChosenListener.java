package uikit;

import app.address.AlertController;

/**
 * Told once the user has made a choice in an option chooser and it has closed (the chooser calls
 * its result handler's onDismiss).
 */
public interface OnOptionChosenListener extends AlertController {
    void onComplete();

    @Override
    default void onDismiss() {
        onComplete();
    }
}
