package app.validation;

import account.session.StringHelpersKt;
import validation.FieldValidator;

/**
 * Fails a blank value (null, whitespace or "null") when the field is required; a field that is not
 * required always passes.
 */
public final class RequiredValidator extends FieldValidator {
    public final boolean required;

    public RequiredValidator(String errorMessage) {
        this(errorMessage, true);
    }

    public RequiredValidator(String errorMessage, boolean required) {
        super(errorMessage);
        this.required = required;
    }

    // Bit 2 of mask selects the default of required
    public RequiredValidator(String errorMessage, boolean required, int mask) {
        this(errorMessage, (mask & 2) != 0 ? true : required);
    }

    @Override
    public boolean isValid(String value) {
        return !required || StringHelpersKt.isNotBlank(value);
    }
}
