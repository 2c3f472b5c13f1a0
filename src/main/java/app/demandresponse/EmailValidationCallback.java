/*
 * Validation listener that marks the shared ValidationState as valid once the form validator
 * reports success.
 */
package app.demandresponse;

import java.util.List;

import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;
import state.ValidationState;

public final class EmailValidationCallback implements FormValidator.ValidationListener {
    public final ValidationState holder;

    public EmailValidationCallback(ValidationState validationState) {
        this.holder = validationState;
    }

    @Override // form.validation.FormValidator.ValidationListener
    public final void onValidationErrors(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override // form.validation.FormValidator.ValidationListener
    public final void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        this.holder.valid = true;
    }
}
