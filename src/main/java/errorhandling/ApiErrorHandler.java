package errorhandling;

import app.result.Result;

/**
 * Turns API replies into results. A parser maps the reply of each request tag to its result under
 * whichever of the names parse, parseResponse or parseApiResponse it overrides; a tag it does not
 * know becomes the error for the reply's status. Failures without a usable reply get the texts
 * below.
 */
public interface ApiErrorHandler {

    Result<?> errorFromResponse(String apiErrorCode, String errorResponse, int httpResponseCode);

    String getUnavailableMessage(int httpResponseCode);

    default String getUnavailableMessage() {
        return getUnavailableMessage(0);
    }

    String getTimeoutMessage();

    String getDefaultMessage();

    default Result<Object> parse(String apiResponse, String requestTag, int statusCode) {
        return parseResponse(apiResponse, requestTag, statusCode);
    }

    default Result<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        return parseApiResponse(apiResponse, requestTag, statusCode);
    }

    @SuppressWarnings("unchecked")
    default Result<Object> parseApiResponse(String apiResponse, String requestTag, int statusCode) {
        return (Result<Object>) errorFromResponse(null, apiResponse, statusCode);
    }
}
