package app.documents;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.nisource.R;

import app.ui.BaseFragment;
import app.ui.ItemsListener;

/**
 * The Word-document button of the attachment-type sheet: closes the sheet and opens the system
 * chooser for a .docx file. The picked file reaches the listener through the fragment's activity
 * result (request code 1001, a document URI).
 */
public final class DocumentPickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;
    public final BaseFragment fragment;
    public final ItemsListener listener;
    public final int mode;

    public DocumentPickListener(BottomSheetDialog dialog, BaseFragment fragment, ItemsListener listener, int mode) {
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
        intent.setType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        this.fragment.startActivityForResult(Intent.createChooser(intent, this.fragment.getLocalizedString(R.string.ML_Select_Document)), 1001);
    }
}
