package app.ui;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Readies a dialog fragment built in code for show(): it gets an empty argument bundle, as every
 * other screen gives its no-connection dialog.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static void prepare(DialogFragment dialog) {
        dialog.setArguments(new Bundle());
    }
}
