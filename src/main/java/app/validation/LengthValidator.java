package app.validation;

import account.session.StringHelpersKt;
import validation.FieldValidator;

/**
 * Passes when the trimmed value has between min and max characters, both included. An empty value
 * passes when the field is not required.
 */
public final class LengthValidator extends FieldValidator {
    public final int min;
    public final int max;
    public final boolean required;

    public LengthValidator(int min, int max, String errorMessage) {
        this(min, max, errorMessage, true);
    }

    public LengthValidator(int min, int max, String errorMessage, boolean required) {
        super(errorMessage);
        this.min = min;
        this.max = max;
        this.required = required;
    }

    // Bit 8 of mask selects the default of required
    public LengthValidator(int min, int max, String errorMessage, boolean required, int mask) {
        this(min, max, errorMessage, (mask & 8) != 0 ? true : required);
    }

    @Override
    public boolean isValid(String value) {
        int length = StringHelpersKt.trimmedOrEmpty(value).length();
        if (length == 0 && !required) {
            return true;
        }
        return length >= min && length <= max;
    }
}
