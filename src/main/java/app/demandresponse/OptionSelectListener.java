/*
 * Applies a chosen option to the second energy assistance form by writing its title into the
 * host's ownership picker field when that picker exists.
 */
package app.demandresponse;

import app.address.OptionSelectionListener;
import app.form.InputFieldController;
import com.pelnelio.scm.application.chooser.OptionItem;

public final class OptionSelectListener implements OptionSelectionListener {
    public final EnergyAssistanceFormTwoFragment host;

    public OptionSelectListener(EnergyAssistanceFormTwoFragment energyAssistanceFormTwoFragment) {
        this.host = energyAssistanceFormTwoFragment;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        InputFieldController ic = host.ownershipPicker;
        if (ic != null) {
            String title = optionItem.getTitle();
            ic.inputLayout.setText(title);
        }
        // The option is stored in the form data even when no picker is present.
        host.formData.selectedOption = optionItem;

    }
}
