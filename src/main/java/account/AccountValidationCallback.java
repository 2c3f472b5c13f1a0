package account;

import java.util.List;

import form.validation.FormValidator;
import password.AccountFragment;

/**
 * Result of validating the account form: once every field passes, the password is changed.
 * Failures are shown by the form itself, field by field.
 */
public final class AccountValidationCallback implements FormValidator.ValidationListener {
    public final AccountFragment fragment;

    public AccountValidationCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        fragment.changePassword();
    }
}
