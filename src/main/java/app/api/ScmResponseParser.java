/*
 * Chooses how to handle a response from its request tag and returns a Result. The preference tags
 * use parseResponseBody, which requires both the HTTP status and the body's own StatusCode to be
 * 2xx before passing the Content string to that tag's parse function. Alerts and success-flag
 * responses use the inherited parseResponse, time zones use parseResultData, and any other tag
 * gets a status-based error. Each call creates a new function object bound to this parser.
 */
package app.api;

import app.apierror.ResponseParser;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;
import app.result.Result;

import java.net.HttpURLConnection;

/**
 * A composite parser implementation which maps different API request tags
 * to appropriate response deserialization logic.
 */
public final class ScmResponseParser extends ResponseParser {

    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int statusCode) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");

        switch (requestTag) {
            case "UPDATE_PREFERENCE":
                return parseResponseBody(apiResponse, statusCode,
                    new ParseUpdatePreferenceFunction(this));
            case "IL-CX_067":
                // mask 8 leaves the last parser argument at its default value
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode,
                    new ParseAlertsFunction(this), null, 8, null);
            case "IL-CX_082":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode,
                    new ParseSuccessFlagFunction(this), null, 8, null);
            case "GET_TIMEZONES":
                return parseResultData(apiResponse, statusCode,
                    new ParseTimeZoneFunction(this));
            case "GET_PREFERENCE":
                return parseResponseBody(apiResponse, statusCode,
                    new ParsePreferenceFunction(this));
            default:
                // Any tag not listed above, including one that differs only in case, gets an error
                // built from statusCode and the raw body.
                return ResponseParser.errorForStatus$default(this, statusCode, apiResponse, null, 4, null);
        }
    }

    public final <T> Result<T> parseResponseBody(final String responseBody,
                                              int statusCode,
                                              final Function1<? super String, ? extends Result<? extends T>> parseData) {
        // Both the HTTP status and the body's StatusCode must fall in 200–299 for parseData to
        // run. For example, HTTP 200 with {"StatusCode":500,"Message":"x"} returns
        // Result.Error("x").
        if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
            try {
                JSONObject responseJSON = new JSONObject(responseBody);
                // A missing StatusCode defaults to 0, which counts as a failure.
                int statusCodeObtained = responseJSON.optInt("StatusCode", 0);
                if (statusCodeObtained >= HttpURLConnection.HTTP_OK &&
                        statusCodeObtained < HttpURLConnection.HTTP_MULT_CHOICE) {
                    // The body is parsed a second time to read Content as a string, and a nested
                    // object comes back as its JSON text. With no Content key, the parser receives
                    // "{}".
                    String content = responseJSON.has("Content") ?
                            new JSONObject(responseBody).optString("Content", "") : "{}";
                    return (Result<T>) parseData.invoke(content);

                } else {
                    JSONObject err = responseJSON.optJSONObject("Error");
                    String message;
                    // Messages are looked up in this order: Error.Message, then the top-level
                    // Message, then an empty string.
                    if (err == null || (message = err.optString("Message", null)) == null) {
                        message = responseJSON.optString("Message", "");
                    }
                    return new Result.Error(message, "");
                }
            } catch (Exception ex) {
                // A non-JSON body, or any exception thrown by parseData, ends up here with the
                // generic message.
                return new Result.Error(
                        "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
            }
        } else {
            // For a non-2xx HTTP status the body is still read for an error message, using the
            // same lookup order.
            try {
                JSONObject responseJSON = new JSONObject(responseBody);
                JSONObject err = responseJSON.optJSONObject("Error");
                String message;
                if (err == null || (message = err.optString("Message", null)) == null) {
                    message = responseJSON.optString("Message", "");
                }
                return new Result.Error(message, "");
            } catch (Exception ex) {
                return new Result.Error(
                        "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
            }
        }
    }
}
