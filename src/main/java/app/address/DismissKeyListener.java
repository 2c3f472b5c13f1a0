/*
 * Sends a back-key release to the dismiss callback of one of three dialog types, picked by kind.
 * Kind 0 reaches an option picker's result handler, and kind 1 a selection dialog's listener. Any
 * other kind reaches an item-selection fragment's dialog listener. owner is cast to the matching
 * type on every key event, so kind and owner must agree or the cast throws ClassCastException.
 */
package app.address;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.velvevan.SelectionOptionDialog;
import app.chooser2.ItemSelectionFragment;
import app.ui.ErrorDialogFragment;

public final class DismissKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;
    /**
     * Held as Object; its real type is fixed by kind.
     */
    public final Object owner;

    public DismissKeyListener(ErrorDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        switch (kind) {
            case 0:
                OptionPicker optionPicker = (OptionPicker) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(optionPicker, "this$0");
                // 4 is KeyEvent.KEYCODE_BACK
                if (i == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    AlertController alertController = optionPicker.resultHandler;
                    if (alertController != null) {
                        alertController.onDismiss();
                        // A delivered dismiss and a skipped one both break to the same return. A
                        // null callback just means no notice is sent.
                        break;
                    }
                }
                break;
            case 1:
                SelectionOptionDialog selectionOptionDialog = (SelectionOptionDialog) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectionOptionDialog, "this$0");
                // This is the same back-release test as kind 0, but it reaches the listener
                // through getListener().
                if (i == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    SelectionOptionDialog.SelectionListener selectionListener = selectionOptionDialog.getListener();
                    if (selectionListener != null) {
                        selectionListener.onDismiss();
                        break;
                    }
                }
                break;
            default:
                ItemSelectionFragment itemSelectionFragment = (ItemSelectionFragment) this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemSelectionFragment, "this$0");
                if (i == 4 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    AlertController alertController2 = itemSelectionFragment.dialogListener;
                    if (alertController2 != null) {
                        alertController2.onDismiss();
                        break;
                    }
                }
                break;
        }
        // Only the key release reaches the handlers. Returning false leaves default back handling
        // in place.
        return false;
    }
}
