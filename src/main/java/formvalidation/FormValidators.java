package formvalidation;

import android.content.Context;

import form.validation.FormValidator;

/**
 * Gives a form validator for a row's context, to which the row adds its field.
 */
public final class FormValidators {
    private FormValidators() {
    }

    /**
     * A new validator on context; message names the context argument for the null check.
     */
    public static FormValidator obtain(Context context, String message, Context validatorContext, Object marker) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, message);
        return new FormValidator(validatorContext, marker);
    }
}
