/*
 * Marks a shared ValidationState as valid when the form validator reports success; error reports
 * leave it untouched.
 */
package app.demandresponse;

import form.validation.FormValidator;
import state.ValidationState;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SurveyAnswerListener implements FormValidator.ValidationListener {

    public final ValidationState target;

    public SurveyAnswerListener(ValidationState target) {
        this.target = target;
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        // This only ever sets the flag to true and never resets it to false.
        this.target.valid = true;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }
}
