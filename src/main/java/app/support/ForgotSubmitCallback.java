package app.support;

import form.validation.FormValidator;
import login.LoginViewModel;

import java.util.List;

/**
 * After validation passes, hides the keyboard and sends the forgot-username request built from the
 * owner's fields. Validation errors get no extra handling here.
 */
public final class ForgotSubmitCallback implements FormValidator.ValidationListener {
    public final ForgotUsernamePasswordFragment owner;

    public ForgotSubmitCallback(ForgotUsernamePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        m7.e_2.o(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        m7.e_2.o(values, "values");
        this.owner.dismissKeyboard();
        ForgotUsernamePasswordFragment forgotUsernamePasswordFragment = this.owner;
        // initViewModel must have populated viewModel. Otherwise a NullPointerException is thrown.
        LoginViewModel loginViewModel = forgotUsernamePasswordFragment.viewModel;
        if (loginViewModel != null) {
            loginViewModel.forgotUsername(forgotUsernamePasswordFragment.buildRequestBody());
        } else {
            m7.e_2.x("viewModel");
            throw null;
        }
    }
}
