/*
 * Stores the option picked for the affected-service field on the fragment and shows its trimmed
 * title in that field's input.
 */
package app.outage.report;

import account.session.StringHelpersKt;

import app.address.OptionSelectionListener;
import app.form.InputFieldController;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;

public final class PrimarySelectListener implements OptionSelectionListener {
    public final ReportOutageServiceAddressFragment fragment;

    public PrimarySelectListener(ReportOutageServiceAddressFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override // app.address.OptionSelectionListener
    public void onOptionSelected(OptionItem optionItem) {
        ReportOutageServiceAddressFragment reportOutageServiceAddressFragment = this.fragment;
        // The cast throws ClassCastException if the picker passes another OptionItem
        // implementation. The option is stored even when the controller below is null.
        reportOutageServiceAddressFragment.affectedServiceOption = (OptionItemImpl) optionItem;
        InputFieldController inputFieldController2 = reportOutageServiceAddressFragment.affectedServiceArea;
        if (inputFieldController2 != null) {
            inputFieldController2.editText.setText(StringHelpersKt.trimmedOrEmpty(optionItem.getTitle()));
        }
    }
}
