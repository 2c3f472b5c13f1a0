/*
 * Collects the login-help form's masked field texts once FormValidator reports success and hands
 * them to LoginHelpFragment.submitRequest. Validation errors are ignored here.
 */
package app.loginhelp;

import java.util.List;

import form.validation.FormValidator;

public final class FormValidationListener implements FormValidator.ValidationListener {
    public final LoginHelpFragment fragment;

    public FormValidationListener(LoginHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        String emailAddress;
        String accountNumber;
        String comments;
        // A field controller that the fragment has not built yet is read as null instead of being
        // dereferenced.
        if (this.fragment.emailField != null) {
            emailAddress = this.fragment.emailField.getMaskedText();
        } else {
            emailAddress = null;
        }
        if (this.fragment.accountField != null) {
            accountNumber = this.fragment.accountField.getMaskedText();
        } else {
            accountNumber = null;
        }
        if (this.fragment.commentsField != null) {
            comments = this.fragment.commentsField.getMaskedText();
        } else {
            comments = null;
        }
        // Only the comments value falls back to an empty string, so a missing email or account
        // field still reaches submitRequest as null.
        if (comments == null) {
            comments = "";
        }
        LoginHelpFragment loginHelpFragment = this.fragment;
        loginHelpFragment.submitRequest(emailAddress, accountNumber, comments);
    }

    @Override
    public void onValidationErrors(List<String> errors) {
    }
}
