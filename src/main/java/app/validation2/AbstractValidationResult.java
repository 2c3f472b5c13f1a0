/*
 * Base validation rule whose isValid and shouldValidate delegate to Validator's default
 * implementations. It reports a required field with the generic message "Invalid input" and error
 * code -1 unless a subclass overrides them.
 */
package app.validation2;

import cd.ValidationRule;
import cd.Validator;

import java.util.ArrayList;

/**
 * Base class for validation results
 */
public abstract class AbstractValidationResult implements ValidationRule, Validator {
    public AbstractValidationResult() {
        new ArrayList<>();
    }

    @Override
    public boolean isValid() {
        return Validator.DefaultImpls.isValid(this);
    }

    @Override
    public boolean shouldValidate() {
        return Validator.DefaultImpls.shouldValidate(this);
    }
    @Override
    public boolean isOptional() {
        return false;
    }
    @Override
    public String getErrorMessage() {
        return "Invalid input";
    }
    @Override
    public int getErrorCode() {
        return -1;
    }
}
