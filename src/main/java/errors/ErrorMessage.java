package errors;

/**
 * Error output of a check: a string resource or a plain message, whichever the check has.
 */
public interface ErrorMessage {
    boolean hasErrorOutput();

    boolean hasErrorRes();

    int getErrorRes();

    boolean hasErrorMessage();

    String getErrorMessage();
}
