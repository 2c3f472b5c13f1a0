package session;

import form.validation.PasswordValidator;
import validation.FieldValidator;

/**
 * Field rule for a new password: at least 8 characters with a digit, a lower case letter, an
 * upper case letter and one of the accepted symbols.
 */
public final class PasswordRuleValidator extends FieldValidator {
    public final PasswordValidator passwordValidator = new PasswordValidator(true, true, true, true, true);

    public PasswordRuleValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(String value) {
        return passwordValidator.isValid(value);
    }
}
