/*
 * One click listener class serves two call sites, and the type given at construction picks the
 * call site. Both branches dismiss the bottom sheet held in dialog, so the type only picks which
 * of two matching static helpers runs.
 */
package app.demandresponse;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissListener implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog bottomSheetDialog, int i) {
        this.type = i;
        this.dialog = bottomSheetDialog;
    }

    public static final void onClick$lambda$3$lambda$2(BottomSheetDialog bottomSheetDialog, View view) {
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
        bottomSheetDialog.dismiss();
    }

    public static final void onClick$lambda$0(BottomSheetDialog bottomSheetDialog, View view) {
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$dialog");
        bottomSheetDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        // Type 0 goes to the first helper, and every other value, negatives included, falls to the
        // default.
        switch (this.type) {
            case 0:
                DialogDismissListener.onClick$lambda$0(this.dialog, view);
                return;
            default:
                DialogDismissListener.onClick$lambda$3$lambda$2(this.dialog, view);
                return;
        }
    }
}
