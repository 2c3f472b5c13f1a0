/*
 * Form-validation listener for ChangeEmailDialog that calls submit on the dialog once every field
 * passes.
 */
package app.profile;

import form.validation.FormValidator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileValidationCallback implements FormValidator.ValidationListener {
    public final ChangeEmailDialog owner;

    public ProfileValidationCallback(ChangeEmailDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // A failed validation leaves the dialog unsubmitted; the list is only null-checked.
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        ChangeEmailDialog dialog = owner;
        // submit is the same entry point that SubmitDoneCallback calls on retry.
        dialog.submit();
    }
}
