/*
 * Field rule that ignores its argument. It passes only when the BankInfoFragment's bankNameField
 * masked text, after trimmedOrEmpty, is not blank. A missing field passes null to trimmedOrEmpty.
 */
package app.paybill2;

import account.session.StringHelpersKt;

import app.form.InputFieldController;

import validation.FieldValidator;

public final class ExpiryDateRule extends FieldValidator {
    public final BankInfoFragment owner;

    public ExpiryDateRule(BankInfoFragment bankInfoFragment, String str) {
        super(str);
        this.owner = bankInfoFragment;
    }

    @Override
    public boolean validate(String str) {
        InputFieldController bankNameField = this.owner.bankNameField;
        return StringHelpersKt.isNotBlank(StringHelpersKt.trimmedOrEmpty(bankNameField != null ? bankNameField.getMaskedText() : null));
    }
}
