/*
 * Handles an option picked for a select row. It loads the row's selection state from the saved
 * JSON, sets the picked item, stores the updated JSON back as the field's saved response, redraws
 * the shown title, and then notifies the row's callback. Saving has to happen before
 * bindItemContent, because that method rereads the saved response to find the title.
 */
package app.dynamicform;

import com.pelnelio.scm.application.chooser.OptionItem;

import app.address.OptionSelectionListener;
import app.account.model.FormField;
import app.account.model.SelectedItemHolder;
import app.form.InputFieldController;
import kotlin.jvm.internal.Intrinsics;

public final class SelectItemListener implements OptionSelectionListener {
    public final SelectDelegate.SelectModule.SelectModuleData moduleData;
    public final InputFieldController itemContentView;
    public final FormField data;

    public SelectItemListener(SelectDelegate.SelectModule.SelectModuleData moduleData, InputFieldController itemContentView, FormField data) {
        this.moduleData = moduleData;
        this.itemContentView = itemContentView;
        this.data = data;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        SelectedItemHolder selectionState = moduleData.getSelectionState();
        selectionState.setSelectedItem(item);
        FormField formField = moduleData.data;
        // prefs is the whole object parsed by getSelectionState, so keys in the saved JSON other
        // than the selection are written back as well.
        formField.setSavedResponse(formField.id, String.valueOf(selectionState.prefs));
        moduleData.bindItemContent(itemContentView);
        // The callback is notified only after the field already shows the new title.
        moduleData.selectDelegateCallback.onOptionSelected(data, item);
    }
}
