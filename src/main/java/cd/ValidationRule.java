package cd;

import errors.ErrorMessage;

/**
 * A custom rule of a form field: whether the field may stay empty, and the message and code
 * reported when the rule fails.
 */
public interface ValidationRule extends ErrorMessage {
    boolean isOptional();

    String getErrorMessage();

    int getErrorCode();
}
