package app.drevent;

import android.view.View;

/**
 * Buttons of the message dialog shown when the demand-response events could not be loaded.
 */
public final class DrEventDialogActions {
    /** OK only closes the dialog, which the dialog does itself; the list stays as it was. */
    public static final View.OnClickListener ON_CLOSE = view -> {
    };

    private DrEventDialogActions() {
    }
}
