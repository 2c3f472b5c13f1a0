package app.fenberen;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.address.AlertController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Cancels the owner's alert controller, if there is one, when the back key reaches the dialog.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final OptionFilterDialog owner;

    public DialogKeyListener(OptionFilterDialog owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        OptionFilterDialog filterDialog = this.owner;
        Intrinsics.checkNotNullParameter(filterDialog, "this$0");
        // Android calls this for both key down and key up; only the release cancels.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            AlertController alertController = filterDialog.getLanguageHelper();
            if (alertController != null) {
                alertController.cancel();
            }
        }
        // Returning false leaves the event unconsumed, so the dialog's own back handling still
        // runs.
        return false;
    }
}
