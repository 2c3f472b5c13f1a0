/*
 * Forwards a released back key from the item selection dialog to its ItemSelectionFragment's
 * AlertController, when one exists.
 */
package app.legal2;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.address.AlertController;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final ItemSelectionFragment dialogFragment;

    public DialogBackKeyListener(ItemSelectionFragment itemSelectionFragment) {
        this.dialogFragment = itemSelectionFragment;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i10, KeyEvent keyEvent) {
        // 4 is the back key
        if (i10 == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // Acting only on ACTION_UP gives one call per press, not one for the down event and
            // one for the up event.
            AlertController alertController = this.dialogFragment.getAlertController();
            if (alertController != null) {
                alertController.onBackPressed();
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's default back handling still
        // runs.
        return false;
    }
}
