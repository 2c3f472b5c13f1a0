/*
 * Runs form validation through FormValidator and records the outcome in hasErrors. Subclasses
 * supply the full field list through getValidators, which isValid checks and turns into a boolean
 * through a local ValidationState; validate checks only the fields passed in and only updates
 * hasErrors. Each call builds a fresh FormValidator, sets its listener, then hands it the list,
 * and the listener callbacks are the only writers of hasErrors.
 */
package app.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import state.ValidationState;
import kotlin.jvm.internal.Intrinsics;
import form.validation.FieldValidation;
import form.validation.FormValidator;

public abstract class BaseValidator {
    /**
     * Shared by both methods, so whichever callback ran last decides its value.
     */
    public boolean hasErrors;

    public abstract List<FieldValidation> getValidators();

    public final boolean isValid(Context context) {
        // Holder object the anonymous listener can write to, because Java does not let an inner
        // class reassign a captured local variable.
        final ValidationState state = new ValidationState();

        FormValidator overVallValidation = new FormValidator(context, null);
        overVallValidation.listener = new FormValidator.ValidationListener() {
            @Override
            public void onValidationErrors(List<String> errors) {
                Intrinsics.checkNotNullParameter(errors, "errors");
                hasErrors = true;
                state.valid = false;
            }

            @Override
            public void onValidationSuccess(List<String> values) {
                Intrinsics.checkNotNullParameter(values, "values");
                hasErrors = false;
                state.valid = true;
            }
        };
        // The listener is assigned before this call so that any callback raised while the list is
        // processed reaches it.
        overVallValidation.setValidationList(getValidators());

        return state.valid;
    }

    public final void validate(Context context, FieldValidation... fields) {
        ArrayList<FieldValidation> fieldList = new ArrayList<>();
        for (FieldValidation obj : fields) {
            fieldList.add(obj);
        }

        FormValidator overVallValidation = new FormValidator(context, null);
        overVallValidation.listener = new FormValidator.ValidationListener() {
            @Override
            public void onValidationErrors(List<String> errors) {
                Intrinsics.checkNotNullParameter(errors, "errors");
                hasErrors = true;
            }

            @Override
            public void onValidationSuccess(List<String> values) {
                Intrinsics.checkNotNullParameter(values, "values");
                hasErrors = false;
            }
        };
        overVallValidation.setValidationList(fieldList);
    }
}
