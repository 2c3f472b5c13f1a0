package errors;

import app.result.Result;
import logging.ErrorLogger;

/**
 * Turns a caught exception into an error result carrying the given messages.
 */
public final class ErrorResults {
    private ErrorResults() {
    }

    @SuppressWarnings("unchecked")
    public static <T> Result<T> fromException(Exception exception, String message, String apiErrorMessage) {
        ErrorLogger.log(exception);
        return (Result<T>) new Result.Error(message, apiErrorMessage);
    }
}
