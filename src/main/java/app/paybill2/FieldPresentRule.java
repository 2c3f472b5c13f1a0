/*
 * Field rule that ignores the value it is given and passes only when the BankInfoFragment has a
 * non-null selectedAccountType.
 */
package app.paybill2;

import validation.FieldValidator;

public final class FieldPresentRule extends FieldValidator {
    public final BankInfoFragment owner;

    public FieldPresentRule(BankInfoFragment bankInfoFragment, String errorMessage) {
        super(errorMessage);
        this.owner = bankInfoFragment;
    }

    @Override
    public boolean validate(String value) {
        if (this.owner.selectedAccountType != null) {
            return true;
        }
        return false;
    }
}
