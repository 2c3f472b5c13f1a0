/*
 * Sets the shared ValidationState's valid flag to true when validation succeeds. Error callbacks
 * do nothing, so a previous true value is left as it was.
 */
package app.demandresponse;

import java.util.List;

import form.validation.FormValidator;
import state.ValidationState;

public final class BillingValidationCallbackB implements FormValidator.ValidationListener {
    public final ValidationState state;

    public BillingValidationCallbackB(ValidationState validationState) {
        this.state = validationState;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        state.valid = true;
    }
}
