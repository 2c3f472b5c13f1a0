package app.demandresponse;

import com.pelnelio.scm.application.chooser.OptionItem;

import app.address.OptionSelectionListener;
import app.form.InputFieldController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the chosen income option on the fragment and shows its title in the income field. The
 * selection is kept even when the field is null; only the display is skipped.
 */
public final class PrimaryOptionListener implements OptionSelectionListener {
    public final EnergyAssistanceFragment owner;

    public PrimaryOptionListener(EnergyAssistanceFragment energyAssistanceFragment) {
        this.owner = energyAssistanceFragment;
    }

    @Override // app.address.OptionSelectionListener
    public void onOptionSelected(OptionItem optionItem) {
        Intrinsics.checkNotNullParameter(optionItem, "item");
        EnergyAssistanceFragment energyAssistanceFragment = this.owner;
        energyAssistanceFragment.selectedIncome = optionItem;
        InputFieldController inputFieldController = energyAssistanceFragment.incomeField;
        if (inputFieldController != null) {
            inputFieldController.setText(optionItem.getTitle());
        }
    }
}
