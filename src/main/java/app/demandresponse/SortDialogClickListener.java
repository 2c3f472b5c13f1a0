package app.demandresponse;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Cancel on the sort sheet of the demand-response events: closes the sheet, keeping the order.
 */
public final class SortDialogClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final int mode;

    public SortDialogClickListener(BottomSheetDialog dialog, int mode) {
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
