/*
 * Click listener that dismisses its SingleTextFieldDialog. Both branches of the switch do the same
 * thing, so every type value dismisses the dialog.
 */
package app.accountinfo;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final SingleTextFieldDialog fragment;


    public final int type;

    public DismissClickListener(SingleTextFieldDialog fragment, int type) {
        this.type = type;

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                androidx.fragment.app.DialogFragment dialog = this.fragment;
                int d = SingleTextFieldDialog.DEFAULT_INDEX;
                // A null dialog fails this check, and dismiss is not reached.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            default:
                 dialog = this.fragment;
                 d = SingleTextFieldDialog.DEFAULT_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
        }
    }


}
