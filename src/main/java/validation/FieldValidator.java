package validation;

import errors.ErrorMessage;

/**
 * Base of the field rules that FormValidator runs. A rule holds the message shown when the value
 * fails. Subclasses name their check isValid, isAllowed or isChanged, or replace validate itself;
 * validate passes only when every check passes, and a check a subclass leaves alone passes.
 */
public abstract class FieldValidator implements ErrorMessage {
    public String errorMessage;

    public FieldValidator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean validate(String value) {
        return isValid(value) && isAllowed(value) && isChanged(value);
    }

    public boolean isValid(String value) {
        return true;
    }

    public boolean isAllowed(String value) {
        return true;
    }

    public boolean isChanged(String value) {
        return true;
    }

    @Override
    public boolean hasErrorOutput() {
        return hasErrorRes() || hasErrorMessage();
    }

    /**
     * The message is always given as text, never as a string resource.
     */
    @Override
    public boolean hasErrorRes() {
        return false;
    }

    @Override
    public int getErrorRes() {
        return 0;
    }

    @Override
    public boolean hasErrorMessage() {
        return this.errorMessage != null;
    }

    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }
}
