package app.paymentmethod.ui;

import app.api.ApiClientHolder;
import validation.FieldValidator;

/**
 * Field validator that delegates to ApiClientHolder.validate. A null input is checked as an empty
 * string.
 */
public final class TextValidator extends FieldValidator {
    public TextValidator(String str) {
        super(str);
    }

    @Override
    public boolean isValid(String str) {
        if (str == null) {
            str = "";
        }
        return ApiClientHolder.validate(str).valid;
    }
}
