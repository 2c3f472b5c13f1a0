package common;

import app.result.Result;

/**
 * Shared failure path of the billing response parsers.
 */
public final class CommonParser {

    private CommonParser() {
    }

    /**
     * The Error result for a response that could not be read: message is shown to the user, code
     * is kept as the api message.
     */
    public static <T> Result<T> parseException(Throwable e, String message, String code) {
        return Strings.errorResult(e, message, code);
    }
}
