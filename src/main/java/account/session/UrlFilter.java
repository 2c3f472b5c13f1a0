/*
 * Allows a value only when a PasswordValidator built with the first flag true and the others false
 * reports it valid; the message goes to FieldValidator.
 */
package account.session;

import validation.FieldValidator;
import form.validation.PasswordValidator;

public final class UrlFilter extends FieldValidator {
    public UrlFilter(String message) {
        super(message);
    }

    @Override
    public boolean isAllowed(final String value) {
        return new PasswordValidator(true, false, false, false, false).isValid(value);
    }
}
