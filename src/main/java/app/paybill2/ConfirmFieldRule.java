/*
 * Confirmation rule for BankInfoFragment. It passes when the account-number field is blank.
 * Otherwise it passes only when the raw text of the account-number field equals that of the
 * confirm-account-number field. The value argument is ignored, and both fields are read from the
 * fragment.
 */
package app.paybill2;

import account.session.StringHelpersKt;

import app.form.InputFieldController;

import kotlin.jvm.internal.Intrinsics;

import validation.FieldValidator;

public final class ConfirmFieldRule extends FieldValidator {
    public final BankInfoFragment owner;

    public ConfirmFieldRule(BankInfoFragment bankInfoFragment, String errorMessage) {
        super(errorMessage);
        this.owner = bankInfoFragment;
    }

    @Override
    public boolean validate(String value) {
        boolean matches;
        InputFieldController accountNumberField = this.owner.accountNumberField;
        // String.valueOf on a null masked text yields "null", which is not blank, so a missing
        // field falls through to the comparison.
        if (!StringHelpersKt.isNotBlank(String.valueOf(accountNumberField != null ? accountNumberField.getMaskedText() : null))) {
            return true;
        }
        InputFieldController accountNumberField2 = this.owner.accountNumberField;
        String accountText = null;
        CharSequence text = accountNumberField2 != null ? accountNumberField2.getText() : null;
        if (text != null) {
            accountText = text.toString();
        }
        InputFieldController confirmAccountNumberField = this.owner.confirmAccountNumberField;
        String confirmText = null;
        if (confirmAccountNumberField != null) {
            CharSequence text2 = confirmAccountNumberField.getText();
            confirmText = text2 != null ? text2.toString() : null;
        }
        // areEqual treats two nulls as equal, so the rule passes when neither field exists.
        if (Intrinsics.areEqual(accountText, confirmText)) {
            matches = true;
        } else {
            matches = false;
        }
        return matches;
    }
}
