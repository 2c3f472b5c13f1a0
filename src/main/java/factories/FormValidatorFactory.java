package factories;

import android.content.Context;

import form.validation.FormValidator;

/**
 * Creates FormValidators.
 */
public final class FormValidatorFactory {

    private FormValidatorFactory() {
    }

    /**
     * A new FormValidator for context. value is the expression the context was read from and name
     * its text; a null value fails with that name.
     */
    public static FormValidator create(Object value, String name, Context context, Object marker) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return new FormValidator(context, null);
    }
}
