/*
 * Validation listener for the forgot-password form. When validation succeeds, it hides the
 * keyboard and sends a reset-password request through the fragment's LoginViewModel client. The
 * request carries the account code and the text of the fragment's email field. Validation errors
 * cause no action here.
 */
package app.support;

import account.session.AppHelpers;
import app.api2.BaseApi;
import app.form.InputFieldController;
import app.response.UserSettingsClient;
import form.validation.FormValidator;
import login.LoginViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
public final class ForgotPasswordCallback implements FormValidator.ValidationListener {
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordCallback(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // Only the null check runs; showing errors is left to other code.
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        this.fragment.dismissKeyboard();
        ForgotPasswordFragment forgotPasswordFragment = this.fragment;
        LoginViewModel loginViewModel = forgotPasswordFragment.viewModel;
        // The fragment's view model must already be set, or this throws before any request is
        // built.
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        String ldc = AppHelpers.INSTANCE.getAccountCode(true);
        InputFieldController inputFieldController = forgotPasswordFragment.emailForm;
        // If emailForm is null, String.valueOf turns the null into the four-letter text "null",
        // and that text is sent as userName.
        String userName = String.valueOf(inputFieldController != null ? inputFieldController.getText() : null);
        Objects.requireNonNull(loginViewModel);
        UserSettingsClient client = loginViewModel.getClient();
        Objects.requireNonNull(client);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("ldc", ldc);
        hashMap.put("userName", userName);
        // Sends the ldc and userName map to the ResetPassword endpoint with the code IL-CX_024.
        // The remaining arguments are left as given.
        BaseApi.makeRequest(client, "https://srm.utility-one.example/R1CISAPI/api/v1/ResetPassword", "IL-CX_024", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }
}
