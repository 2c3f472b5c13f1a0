/*
 * Validates the confirmation field of ChangeEmailDialog. It passes only when the value equals the
 * dialog's new-email field after both are trimmed, and otherwise fails with "Email address does
 * not match." While the new-email field is missing or blank, it accepts any value.
 */
package app.profile;

import validation.FieldValidator;

import account.session.StringHelpersKt;

import app.form.InputFieldController;

import kotlin.jvm.internal.Intrinsics;

public final class EmailMatchValidator extends FieldValidator {
    public final ChangeEmailDialog owner;

    public EmailMatchValidator(ChangeEmailDialog owner) {
        super("Email address does not match.");
        this.owner = owner;
    }

    @Override
    public boolean isValid(String value) {
        ChangeEmailDialog email = owner;
        InputFieldController inputFieldController = email.newEmailField;
        String textValue = inputFieldController != null ? inputFieldController.getMaskedText() : null;
        // A blank or absent new email returns true, e.g. a new field "" with a confirmation "x"
        // passes.
        if (StringHelpersKt.isNotBlank(textValue)) {
            String trimmedInput = StringHelpersKt.trimmedOrEmpty(value);
            InputFieldController inputFieldController2 = email.newEmailField;
            String maskedText = inputFieldController2 != null ? inputFieldController2.getMaskedText() : null;
            // Both the confirmation and the new email go through trimmedOrEmpty before comparing.
            return Intrinsics.areEqual(trimmedInput, StringHelpersKt.trimmedOrEmpty(maskedText));
        } else return true;
    }
}
