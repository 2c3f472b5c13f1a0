package w7;

import android.app.Dialog;

/**
 * The maintenance dialog currently shown, if any, so it can be closed when the maintenance window
 * changes.
 */
public final class DialogHolder {
    public static Dialog currentDialog;

    private DialogHolder() {
    }
}
