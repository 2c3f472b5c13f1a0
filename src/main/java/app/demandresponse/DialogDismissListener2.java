/*
 * Click listener that closes a bottom sheet dialog when its view is tapped.
 */
package app.demandresponse;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener2 implements View.OnClickListener {
    public final int kind;
    public final BottomSheetDialog dialog;

    public DialogDismissListener2(BottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every kind, zero or any other value, takes the same path and dismisses the dialog, so
        // kind does not change the result.
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
