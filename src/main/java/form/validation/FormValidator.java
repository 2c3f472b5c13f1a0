/*
 * Validates a list of form fields and reports the outcome to a listener. Each run first clears the
 * previous errors on every layout. It then reads each field's text, checks the plain rules and
 * then the custom rules, and shows the first failing rule's message. Finally it calls
 * onValidationSuccess with the valid values or onValidationErrors with the collected messages.
 * setValidations and setValidationList replace the list and validate at once, whereas addField and
 * addFields only append for a later validate().
 */
package form.validation;

import android.content.Context;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.validation2.AbstractValidationResult;
import errors.ErrorMessage;
import validation.FieldValidator;

public final class FormValidator {
    public final Context context;
    public ValidationListener listener;
    public ArrayList<FieldValidation> validations;

    /**
     * The marker argument is ignored.
     */
    public FormValidator(Context context, Object marker) {
        this.context = context;
        this.validations = new ArrayList<>();
    }

    public final FormValidator setListener(ValidationListener validationListener) {
        this.listener = validationListener;
        return this;
    }

    /**
     * Prefers the string resource over the literal message. The text is added to errors and shown
     * on the field's layout when one exists. Fields given only as a string still contribute their
     * message to the error list.
     */
    public final void showError(FieldValidation fieldValidation, ErrorMessage errorMessage, ArrayList<String> errors) {
        Context context = this.context;
        String string;
        if (errorMessage.hasErrorOutput()) {
            TextInputLayout textInputLayout = fieldValidation.inputLayout;
            if (textInputLayout != null) {
                textInputLayout.setErrorEnabled(true);
            }
            if (errorMessage.hasErrorRes()) {
                string = context.getString(errorMessage.getErrorRes());
                errors.add(string);
                TextInputLayout errorLayout = fieldValidation.inputLayout;
                if (errorLayout != null) {
                    errorLayout.setError(string);
                }
                return;
            }
            if (errorMessage.hasErrorMessage()) {
                string = errorMessage.getErrorMessage();
                errors.add(string);
                TextInputLayout errorLayout = fieldValidation.inputLayout;
                if (errorLayout != null) {
                    errorLayout.setError(string);
                    return;
                }
                return;
            }
            return;
        }
        // Reached when the rule declares neither a resource nor a message.
        throw new IllegalStateException("Please either use errorRes or errorMessage as your error output");
    }

    public final void validate() {
        ArrayList<String> validValues = new ArrayList<>();
        ArrayList<String> errorTexts = new ArrayList<>();
        // A first pass clears every field's error, so messages from an earlier run do not linger
        // on fields that now pass.
        Iterator<FieldValidation> it = this.validations.iterator();
        while (it.hasNext()) {
            FieldValidation validation = it.next();
            TextInputLayout textInputLayout = validation.inputLayout;
            if (textInputLayout != null) {
                textInputLayout.setError(null);
            }
            TextInputLayout errorLayout = validation.inputLayout;
            if (errorLayout != null) {
                errorLayout.setErrorEnabled(false);
            }
        }
        Iterator<FieldValidation> fieldIterator = this.validations.iterator();
        boolean allValid = true;
        boolean lastValid = false;
        while (fieldIterator.hasNext()) {
            FieldValidation validation = fieldIterator.next();
            TextInputLayout inputLayout = validation.inputLayout;
            EditText editText = inputLayout != null ? inputLayout.getEditText() : null;
            CharSequence editTextValue = editText != null ? editText.getText() : null;
            CharSequence text;
            // The edit text wins when the layout has one, and textInput is used only as a
            // fallback.
            if (editTextValue == null) {
                text = validation.textInput;
            } else {
                text = editTextValue;
            }
            String value = text != null ? text.toString() : null;
            // A field with no text from either source is skipped entirely. It is counted neither
            // valid nor invalid, and it adds nothing to either list.
            if (value != null) {
                boolean fieldValid = true;
                for (FieldValidator fieldValidator : validation.rules) {
                    if (!fieldValidator.validate(value)) {
                        showError(validation, fieldValidator, errorTexts);
                        fieldValid = false;
                        break;
                    }
                }
                // Custom rules run only if every plain rule passed, so each field reports at most
                // one error.
                if (fieldValid) {
                    for (AbstractValidationResult abstractValidationResult : validation.customRules) {
                        if (!abstractValidationResult.validate(value)) {
                            showError(validation, abstractValidationResult, errorTexts);
                            fieldValid = false;
                            break;
                        }
                    }
                }
                if (fieldValid) {
                    validValues.add(value);
                    lastValid = true;
                } else {
                    allValid = false;
                    lastValid = false;
                }
            }
        }
        // Success needs every checked field valid and the last checked field valid. With an empty
        // list, or when every field is skipped, lastValid stays false and onValidationErrors
        // receives an empty list. Two passing fields give onValidationSuccess with both values in
        // field order.
        if (lastValid && allValid) {
            ValidationListener validationListener = this.listener;
            if (validationListener != null) {
                validationListener.onValidationSuccess(validValues);
                return;
            }
            return;
        }
        // Without a listener, the outcome is shown only on the layouts.
        ValidationListener errorListener = this.listener;
        if (errorListener != null) {
            errorListener.onValidationErrors(errorTexts);
        }
    }

    public final void setValidationList(List<FieldValidation> list) {
        // Clearing first means fields from earlier calls are not checked again.
        this.validations.clear();
        this.validations.addAll(list);
        validate();
    }

    public final void setValidations(FieldValidation... fieldValidations) {
        this.validations.clear();
        java.util.Collections.addAll(this.validations, fieldValidations);
        validate();
    }

    /**
     * Validates the given fields at once, as setValidations does.
     */
    public final void validate(FieldValidation... fieldValidations) {
        setValidations(fieldValidations);
    }

    /**
     * Validates the given fields at once, as setValidationList does.
     */
    public final void validate(List<FieldValidation> list) {
        setValidationList(list);
    }

    /**
     * Adds fields to the list checked by the next validate, without validating now.
     */
    public final FormValidator addFields(FieldValidation... fieldValidations) {
        java.util.Collections.addAll(this.validations, fieldValidations);
        return this;
    }

    /**
     * Adds one field to the list checked by the next validate.
     */
    public final FormValidator addField(FieldValidation fieldValidation) {
        this.validations.add(fieldValidation);
        return this;
    }

    public interface ValidationListener {
        void onValidationErrors(List<String> list);

        void onValidationSuccess(List<String> list);
    }
}
