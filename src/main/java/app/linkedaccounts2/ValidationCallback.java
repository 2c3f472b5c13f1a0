/*
 * Validation listener for MailingAddressFragment: a form that validates saves the mailing address,
 * and the error list only gets a null check.
 */
package app.linkedaccounts2;

import java.util.List;

import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;

public final class ValidationCallback implements FormValidator.ValidationListener {
    public final MailingAddressFragment fragment;

    public ValidationCallback(MailingAddressFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        this.fragment.saveMailingAddress();
    }
}
