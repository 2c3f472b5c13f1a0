/*
 * Forwards a back-key release on the item-selection dialog to its result handler's onDismiss. It
 * always returns false, so the event is not consumed and default back handling still runs.
 */
package app.address;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final ItemSelectionDialogFragment owner;

    public BackKeyListener(ItemSelectionDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        ItemSelectionDialogFragment owner = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        // 4 is KeyEvent.KEYCODE_BACK
        if (i == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            AlertController alertController = owner.resultHandler;
            if (alertController != null) {
                alertController.onDismiss();
            }
        }
        return false;
    }
}
