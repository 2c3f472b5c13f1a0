/*
 * Stores the option picked in the "my lights" picker on the fragment and shows its trimmed title
 * in the my-lights input.
 */
package app.outage.report;

import account.session.StringHelpersKt;

import app.address.OptionSelectionListener;
import app.form.InputFieldController;

import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;

public final class TertiarySelectListener implements OptionSelectionListener {
    public final ReportOutageServiceAddressFragment fragment;

    public TertiarySelectListener(ReportOutageServiceAddressFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override // app.address.OptionSelectionListener
    public void onOptionSelected(OptionItem optionItem) {
        ReportOutageServiceAddressFragment reportOutageServiceAddressFragment = this.fragment;
        // ChooserClickListener compares this option's title with the status options to preselect
        // one when it next opens the picker. ReportSubmitCallback sends its id and title.
        reportOutageServiceAddressFragment.myLightsOption = (OptionItemImpl) optionItem;
        InputFieldController inputFieldController2 = reportOutageServiceAddressFragment.myLightsChooser;
        if (inputFieldController2 != null) {
            // With a null controller the choice is still kept, but the input shows no text.
            inputFieldController2.editText.setText(StringHelpersKt.trimmedOrEmpty(optionItem.getTitle()));
        }
    }
}
