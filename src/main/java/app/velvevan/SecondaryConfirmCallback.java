/*
 * Validation listener for ActionClickListener's single-field path. On success it calls submit() on
 * the owning fragment; on errors it only null-checks the list and never submits.
 */
package app.velvevan;

import java.util.List;

import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;

public final class SecondaryConfirmCallback implements FormValidator.ValidationListener {
    public final SingleTextFieldDialogFragment owner;

    public SecondaryConfirmCallback(SingleTextFieldDialogFragment accountFormFragment) {
        this.owner = accountFormFragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        SingleTextFieldDialogFragment accountFormFragment = this.owner;
        // Submission happens only here, after the validator reports success.
        accountFormFragment.submit();
    }
}
