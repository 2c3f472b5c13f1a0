/*
 * Takes the result of a FormValidator run and records success in a ValidationState shared with the
 * caller. onValidationSuccess sets the state's valid flag to true. onValidationErrors only checks
 * its argument, so a failed run leaves valid as it was, and nothing here resets it to false.
 */
package app.demandresponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import form.validation.FormValidator;
import state.ValidationState;

public final class ValuesCallback implements FormValidator.ValidationListener {

    /**
     * Shared with whoever created this callback; this class only ever writes true into it.
     */
    public final ValidationState done;

    public ValuesCallback(ValidationState validationState) {
        this.done = validationState;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        this.done.valid = true;
    }
}
