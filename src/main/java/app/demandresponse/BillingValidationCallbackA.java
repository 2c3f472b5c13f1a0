/*
 * Records a successful form validation by setting the shared ValidationState's valid flag to true.
 * Error reports are ignored, so this listener never sets the flag back to false.
 */
package app.demandresponse;

import java.util.List;

import form.validation.FormValidator;
import state.ValidationState;

public final class BillingValidationCallbackA implements FormValidator.ValidationListener {
    public final ValidationState state;

    public BillingValidationCallbackA(ValidationState validationState) {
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
