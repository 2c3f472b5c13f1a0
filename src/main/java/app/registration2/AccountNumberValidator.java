/*
 * Field rule that accepts any input while the fragment's emailField is blank or absent. Otherwise
 * it accepts only input equal to that field's text.
 */
package app.registration2;

import account.session.StringHelpersKt;
import app.form.InputFieldController;
import validation.FieldValidator;
import kotlin.jvm.internal.Intrinsics;

public final class AccountNumberValidator extends FieldValidator {
    private final NiSourceRegistrationDetailFragment fragment;

    public AccountNumberValidator(NiSourceRegistrationDetailFragment niSourceRegistrationDetailFragment, String errorMessage) {
        super(errorMessage);
        this.fragment = niSourceRegistrationDetailFragment;
    }

    @Override
    public boolean validate(String input) {

        InputFieldController inputFieldController = this.fragment.emailField;
        if (StringHelpersKt.isNotBlank(inputFieldController != null ? inputFieldController.getMaskedText() : null)) {
            if (input != null) {
                InputFieldController inputFieldController2 = this.fragment.emailField;

                Intrinsics.checkNotNull(inputFieldController2);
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
