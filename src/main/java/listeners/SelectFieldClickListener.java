package listeners;

import android.view.View;
import android.view.ViewParent;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;

import app.account.model.SelectedItemHolder;
import app.address.ItemSelectionDialogFragment;
import app.dynamicform.SelectCellAdapter;
import app.form.InputFieldController;

/**
 * The one click listener of every select row: the tapped view carries its row data as tag. The
 * row's options open in a list dialog; the picked one is stored in the field's JSON, shown in the
 * row and handed to the row's callback.
 */
public final class SelectFieldClickListener implements View.OnClickListener {
    public static final SelectFieldClickListener INSTANCE = new SelectFieldClickListener();

    private SelectFieldClickListener() {
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof SelectCellAdapter.Module.ModuleData)) {
            return;
        }
        final SelectCellAdapter.Module.ModuleData data = (SelectCellAdapter.Module.ModuleData) tag;
        ArrayList<OptionItem> options = data.selectDelegateCallback.getOptionItems(data.registrationData);
        if (options.isEmpty() || data.fragmentManager == null) {
            return;
        }
        final InputFieldController controller = findController(view);
        ItemSelectionDialogFragment.Builder builder = new ItemSelectionDialogFragment.Builder();
        builder.setPageTitle(data.registrationData.label);
        builder.setOptionItems(options, item -> {
            SelectedItemHolder selection = data.buildSelection();
            selection.setSelectedItem(item);
            data.registrationData.setSavedResponse(data.registrationData.id, String.valueOf(selection.prefs));
            if (controller != null) {
                data.bindSelectedItem(controller);
            }
            data.selectDelegateCallback.setSelectedOption(data.registrationData, item);
        }, data.selectDelegateCallback.getSelectedOption(data.registrationData), null);
        builder.show(data.fragmentManager);
    }

    /**
     * The row's controller, kept as a tag on the row's text field or one of its parents.
     */
    private static InputFieldController findController(View view) {
        View current = view;
        for (int depth = 0; current != null && depth < 4; depth++) {
            Object controller = current.getTag(R.id.tag_item_content_view);
            if (controller instanceof InputFieldController) {
                return (InputFieldController) controller;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
