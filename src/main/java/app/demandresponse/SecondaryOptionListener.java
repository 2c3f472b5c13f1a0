package app.demandresponse;

import com.pelnelio.scm.application.chooser.OptionItem;

import app.address.OptionSelectionListener;
import app.form.InputFieldController;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stores the chosen monthly-bill option on the fragment and shows its title in its field. The
 * selection is kept even when the field is null; only the display is skipped.
 */
public final class SecondaryOptionListener implements OptionSelectionListener {
    public final EnergyAssistanceFragment owner;

    public SecondaryOptionListener(EnergyAssistanceFragment energyAssistanceFragment) {
        this.owner = energyAssistanceFragment;
    }

    @Override // app.address.OptionSelectionListener
    public void onOptionSelected(OptionItem optionItem) {
        Intrinsics.checkNotNullParameter(optionItem, "item");
        EnergyAssistanceFragment energyAssistanceFragment = this.owner;
        energyAssistanceFragment.selectedMonthlyBill = optionItem;
        InputFieldController inputFieldController = energyAssistanceFragment.monthlyBillField;
        if (inputFieldController != null) {
            inputFieldController.setText(optionItem.getTitle());
        }
    }
}
