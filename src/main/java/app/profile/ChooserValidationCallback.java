/*
 * Form-validation listener for ChangeNameFragment that calls saveName once every field passes.
 */
package app.profile;

import form.validation.FormValidator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChooserValidationCallback implements FormValidator.ValidationListener {
    public final ChangeNameFragment owner;

    public ChooserValidationCallback(ChangeNameFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // A failed validation triggers no save; the error list is only null-checked here.
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        ChangeNameFragment fragment = owner;
        fragment.saveName();
    }
}
