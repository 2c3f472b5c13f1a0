/*
 * Chooser callback that stores the picked payment type in selectedType, whose option id is sent on
 * submit. It copies the option's title into the type field when that field exists.
 */
package app.click;

import app.address.OptionSelectionListener;

import com.pelnelio.scm.application.chooser.OptionItem;

import app.form.InputFieldController;

public final class PaymentTypeSelectListener implements OptionSelectionListener {
    public final ReportPaymentFragment fragment;

    public PaymentTypeSelectListener(ReportPaymentFragment reportPaymentFragment) {
        this.fragment = reportPaymentFragment;
    }

    @Override
    public void onOptionSelected(OptionItem optionItem) {
        this.fragment.selectedType = optionItem;
        InputFieldController field = this.fragment.paymentTypeField;
        if (field != null) {
            field.setText(optionItem.getTitle());
        }
    }
}
