/*
 * Records a successful validation by setting valid on the shared ValidationState. Errors leave the
 * flag as it was, and nothing here sets it back to false, so it stays true after any success.
 */
package app.demandresponse;

import java.util.List;

import form.validation.FormValidator;

import kotlin.jvm.internal.Intrinsics;

import state.ValidationState;

public final class ValuesFlagCallback implements FormValidator.ValidationListener {
    public final ValidationState state;

    public ValuesFlagCallback(ValidationState validationState) {
        this.state = validationState;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        this.state.valid = true;
    }
}
