package app.fenberen;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.BaseFragment;
import app.ui.ItemsListener;

/**
 * The PDF button of the attachment-type sheet: closes the sheet and opens the system picker for a
 * PDF document. The picked file reaches the listener through the fragment's activity result
 * (request code 1001, a document URI).
 */
public final class PickClickHandler implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final BaseFragment fragment;
    public final ItemsListener listener;
    public final int mode;

    public PickClickHandler(BottomSheetDialog dialog, BaseFragment fragment, ItemsListener listener, int mode) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.fragment.setCallback(this.listener);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        this.fragment.startActivityForResult(intent, 1001);
    }
}
