/*
 * Receives form-validation results for a SingleTextFieldDialog. On success it reports an
 * "ebilling" result with the checkbox state and the entered email to the dialog's listener, then
 * dismisses the dialog if autoDismiss is set. Validation errors trigger no action here, and the
 * validated values list is not read.
 */
package app.accountinfo;

import form.validation.FormValidator;
import app.form.InputFieldController;

import java.util.List;

/**
 * Handles billing selection event
 */
public final class BillingSelectionListener implements FormValidator.ValidationListener {
    public final SingleTextFieldDialog owner;

    public BillingSelectionListener(SingleTextFieldDialog owner) {
        this.owner = owner;
    };

    @Override
    public void onValidationErrors(List<String> errors) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(values, "values");
        var fragment = owner;
        var checked = owner.checkBox.isChecked();
        InputFieldController inputFieldController = owner.emailFieldController;
        // A missing email controller or a null input value makes the next check throw, so no
        // result is reported and the dialog stays open.
        var email = inputFieldController != null ? inputFieldController.getInputValue() : null;
        kotlin.jvm.internal.Intrinsics.checkNotNull(email);
        SingleTextFieldDialog.SingleTextFieldListener singleTextFieldListener = owner.listener;
        if (singleTextFieldListener != null) {
            singleTextFieldListener.onSingleTextFieldResult("ebilling", checked, email, fragment);
        }
        if (owner.autoDismiss) {
            this.owner.dismiss();
        }
    }


}
