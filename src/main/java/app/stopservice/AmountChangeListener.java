/*
 * Runs after the deposit amount form passes validation: it copies the entered amount into the
 * fragment's payment data and asks the presenter to refresh.
 */
package app.stopservice;

import app.form.InputFieldController;
import app.payment.PaymentMethod;
import account.session.StringHelpersKt;
import callbacks.ActionCallback;
import form.validation.FormValidator;
import java.util.List;

public final class AmountChangeListener implements FormValidator.ValidationListener {
    public final DepositAmountDetailFragment owner;

    public AmountChangeListener(DepositAmountDetailFragment depositAmountDetailFragment) {
        this.owner = depositAmountDetailFragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // Nothing is done on errors besides the null check, so payBillData keeps the last amount
        // that passed.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(values, "values");
        DepositAmountDetailFragment owner = this.owner;
        PaymentMethod paymentMethod = owner.payBillData;
        if (paymentMethod != null) {
            InputFieldController inputFieldController = owner.amountInputField;
            // The amount field's masked text is parsed, and when the field is absent, null is
            // passed to parseDoubleOrDefault with 0.0 as its default.
            paymentMethod.amount = StringHelpersKt.parseDoubleOrDefault(inputFieldController != null ? inputFieldController.getMaskedText() : null, 0.0d, 1);
        }
        // refresh runs even when payBillData is null and no amount was stored.
        ActionCallback actionCallback = this.owner.presenter;
        if (actionCallback != null) {
            actionCallback.refresh();
        }
    }
}
