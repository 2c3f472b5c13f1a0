/*
 * Dialog key listener that holds no state and returns false for every key, so no event is consumed
 * and the dialog handles keys as usual.
 */
package app.billing4;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyIgnoreListener implements DialogInterface.OnKeyListener {

    public static final KeyIgnoreListener INSTANCE = new KeyIgnoreListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return false;
    }
}
