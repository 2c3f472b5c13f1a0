/*
 * Handles a chosen option for a select field. The delegate records the choice first, then the
 * selection it reports is read back into the holder, saved as the field's value and shown in the
 * text field.
 */
package app.dynamicform;

import com.pelnelio.scm.application.chooser.OptionItem;

import app.account.model.FormField;
import app.account.model.SelectedItemHolder;
import app.address.OptionSelectionListener;
import app.form.InputFieldController;
import kotlin.jvm.internal.Intrinsics;

public final class SelectItemCallback implements OptionSelectionListener {
    public final FormField registrationData;
    public final SelectedItemHolder selectedItem;

    public final SelectCellAdapter.Module.ModuleData selectModuleData;

    public final InputFieldController itemContentView;
    public final SelectCellAdapter.SelectDelegateCallback delegate;

    public SelectItemCallback(SelectCellAdapter.SelectDelegateCallback delegate, FormField registrationData, SelectedItemHolder selectedItem, SelectCellAdapter.Module.ModuleData selectModuleData, InputFieldController itemContentView) {
        this.delegate = delegate;
        this.registrationData = registrationData;
        this.selectedItem = selectedItem;
        this.selectModuleData = selectModuleData;
        this.itemContentView = itemContentView;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.delegate.setSelectedOption(this.registrationData, item);
        // The holder gets what the delegate returns after recording, not the item passed in, so
        // the delegate decides the final selection.
        this.selectedItem.setSelectedItem(this.delegate.getSelectedOption(this.registrationData));
        FormField formField = this.selectModuleData.registrationData;
        // The value is written to selectModuleData's field, which can be a different object from
        // the registrationData the delegate was given.
        formField.putValue(formField.key, String.valueOf(this.selectedItem.prefs));
        this.selectModuleData.bindSelectedItem(this.itemContentView);
    }
}
