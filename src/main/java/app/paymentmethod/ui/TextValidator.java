/*
 * Field validator that treats a null value as empty text and returns the valid flag from
 * ApiClientHolder.validate.
 */
package app.paymentmethod.ui;

import app.api.ApiClientHolder;
import validation.FieldValidator;

public final class TextValidator extends FieldValidator {
    public TextValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(String value) {
        if (value == null) {
            value = "";
        }
        return ApiClientHolder.validate(value).valid;
    }
}
