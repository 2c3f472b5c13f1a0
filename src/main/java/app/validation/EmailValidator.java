package app.validation;

import android.util.Patterns;

import account.session.StringHelpersKt;
import validation.FieldValidator;

/**
 * Passes a well-formed email address. An empty value passes when the field is not required.
 */
public final class EmailValidator extends FieldValidator {
    public final boolean required;

    public EmailValidator(String errorMessage, boolean required) {
        super(errorMessage);
        this.required = required;
    }

    // Bit 2 of mask selects the default of required
    public EmailValidator(String errorMessage, boolean required, int mask) {
        this(errorMessage, (mask & 2) != 0 ? true : required);
    }

    @Override
    public boolean isValid(String value) {
        String text = StringHelpersKt.trimmedOrEmpty(value);
        if (text.length() == 0) {
            return !required;
        }
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
