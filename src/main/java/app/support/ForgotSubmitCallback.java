/*
 * Validation listener for the forgot-username form. When validation succeeds, it hides the
 * keyboard and submits the owner fragment's request body through LoginViewModel.forgotUsername;
 * errors are ignored.
 */
package app.support;

import form.validation.FormValidator;
import login.LoginViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
public final class ForgotSubmitCallback implements FormValidator.ValidationListener {
    public final ForgotUsernamePasswordFragment owner;

    public ForgotSubmitCallback(ForgotUsernamePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        this.owner.dismissKeyboard();
        ForgotUsernamePasswordFragment forgotUsernamePasswordFragment = this.owner;
        LoginViewModel loginViewModel = forgotUsernamePasswordFragment.viewModel;
        // The body is rebuilt from the fragment's current field texts at submit time. If the view
        // model is not yet set, the method throws instead of submitting.
        if (loginViewModel != null) {
            loginViewModel.forgotUsername(forgotUsernamePasswordFragment.buildRequestBody());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
