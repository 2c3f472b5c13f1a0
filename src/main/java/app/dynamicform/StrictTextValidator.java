/*
 * Validates by delegating to a newly built PasswordValidator with all five of its flags set to
 * true, while keeping this validator's own error message.
 */
package app.dynamicform;

import form.validation.PasswordValidator;
import validation.FieldValidator;

public final class StrictTextValidator extends FieldValidator {
    public StrictTextValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(String value) {
        return new PasswordValidator(true, true, true, true, true).isValid(value);
    }
}
