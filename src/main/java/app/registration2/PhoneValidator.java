/*
 * Field rule that requires input to match the fragment's passwordField text. It only does so once
 * that field holds text that is not blank and passes a PasswordValidator check; otherwise any
 * input is accepted.
 */
package app.registration2;

import account.session.StringHelpersKt;
import app.form.InputFieldController;
import validation.FieldValidator;
import form.validation.PasswordValidator;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneValidator extends FieldValidator {
    private final NiSourceRegistrationDetailFragment fragment;

    public PhoneValidator(NiSourceRegistrationDetailFragment niSourceRegistrationDetailFragment, String errorMessage) {
        super(errorMessage);
        this.fragment = niSourceRegistrationDetailFragment;
    }

    @Override
    public boolean validate(String input) {
        // A fresh PasswordValidator is built on each call, with its flags as passed.
        PasswordValidator passwordValidator = new PasswordValidator(true, false, false, false, false);

        InputFieldController inputFieldController = this.fragment.passwordField;
        InputFieldController passwordField = null;

        // If passwordField is null, String.valueOf produces the text null, which is what the
        // validator sees. The second clause reads the field again for the blank check.
        if (passwordValidator.isValid(String.valueOf(inputFieldController != null ? inputFieldController.getMaskedText() : null))
                && StringHelpersKt.isNotBlank((passwordField = this.fragment.passwordField) != null ? passwordField.getMaskedText() : null)) {
            if (input != null) {
                InputFieldController inputFieldController2 = this.fragment.passwordField;

                Intrinsics.checkNotNull(inputFieldController2);
                // For example, password text "Abc12345" accepts the input "Abc12345" and rejects
                // any other input, including null.
                if (input.equals(String.valueOf(inputFieldController2.getText()))) {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }
}
