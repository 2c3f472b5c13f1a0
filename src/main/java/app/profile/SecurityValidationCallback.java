/*
 * Form-validation listener for SecurityQuestionDialog that calls submit once every field passes.
 * On errors it only null-checks the list, so invalid input never reaches submit through this
 * listener.
 */
package app.profile;

import form.validation.FormValidator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SecurityValidationCallback implements FormValidator.ValidationListener {
    public final SecurityQuestionDialog owner;

    public SecurityValidationCallback(SecurityQuestionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        SecurityQuestionDialog dialog = owner;
        dialog.submit();
    }
}
