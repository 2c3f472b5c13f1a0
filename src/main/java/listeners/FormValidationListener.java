package listeners;

import java.util.List;

import form.validation.FormValidator;

/**
 * Listener for a validation run made only to show the fields' own error texts: neither outcome
 * needs any further action.
 */
public final class FormValidationListener implements FormValidator.ValidationListener {

    @Override
    public void onValidationSuccess(List<String> values) {
    }

    @Override
    public void onValidationErrors(List<String> errors) {
    }
}
