/*
 * Field rule for the bank form that ignores the entered text and passes only while the fragment
 * has an account-type option selected. The constructor's message is passed to FieldValidator.
 */
package app.paymentmethod.ui;

import validation.FieldValidator;

public final class RequiredOptionRule extends FieldValidator {
    public final BankDetailFragment fragment;

    public RequiredOptionRule(BankDetailFragment bankDetailFragment, String message) {
        super(message);
        this.fragment = bankDetailFragment;
    }

    @Override
    public boolean isValid(String value) {
        if (this.fragment.selectedOption != null) {
            return true;
        }
        return false;
    }
}
