package app.demandresponse;

import form.validation.FormValidator;
import state.ValidationState;
import m7.e_2;

import java.util.List;

/**
 * Marks the target valid on success. Errors leave the flag as it was, so it is never set back to
 * false here.
 */
public final class SurveyAnswerListener implements FormValidator.ValidationListener {

    public final ValidationState target;

    public SurveyAnswerListener(ValidationState target) {
        this.target = target;
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        e_2.o(list, "values");
        this.target.valid = true;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        e_2.o(list, "errors");
    }
}
