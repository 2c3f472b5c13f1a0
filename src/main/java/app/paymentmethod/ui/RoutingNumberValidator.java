package app.paymentmethod.ui;

import account.session.StringHelpersKt;

import app.form.InputFieldController;

import validation.FieldValidator;

/**
 * Routing-number rule of the bank form: passes only once the routing number was looked up, i.e.
 * the bank-name field shows the bank it belongs to. The validated string itself is not read.
 */
public final class RoutingNumberValidator extends FieldValidator {
    public final BankDetailFragment owner;

    public RoutingNumberValidator(BankDetailFragment bankDetailFragment, String errorMessage) {
        super(errorMessage);
        this.owner = bankDetailFragment;
    }

    @Override
    public boolean validate(String value) {
        InputFieldController bankNameField = this.owner.bankNameField;
        return StringHelpersKt.isNotBlank(StringHelpersKt.trimmedOrEmpty(bankNameField != null ? bankNameField.getMaskedText() : null));
    }
}
