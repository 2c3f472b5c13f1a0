/*
 * Reads a submit-template response and returns its message. The Result is a success when the first
 * Table row has Status "1", and an error otherwise. Without a Table, a dtException's
 * MessageInformation becomes the error text; with neither key, the generic service-unavailable
 * message is used.
 */
package app.garvavio.api;

import org.json.JSONArray;
import org.json.JSONObject;

import errors.ErrorResults;

import app.result.Result;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseSubmitTemplateResponse].
 */
public final class SubmitTemplateParser extends FunctionReferenceImpl implements Function1 {

    public SubmitTemplateParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseSubmitTemplateResponse",
                "parseSubmitTemplateResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object input) {
        String jsonString = (String) input;
        Result result;
        try {
            JSONObject json = new JSONObject(jsonString);
            String exceptionMessage = null;
            boolean success = false;
            String message;
            if (json.has("Table")) {
                // A Table that is not an array is treated as empty, so the message falls back to
                // the generic text and the submit fails.
                JSONArray table = json.optJSONArray("Table");
                if (table == null) {
                    table = new JSONArray();
                }
                JSONObject firstRow = table.optJSONObject(0);
                if (firstRow != null) {
                    // optString with a default does not return null here, so a row without Message
                    // gives an empty message rather than the generic text.
                    message = firstRow.optString("Message", "");
                } else {
                    message = null;
                }
                if (message == null) {
                    message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                }
                JSONObject statusRow = table.optJSONObject(0);
                // Status is compared as text, so both the string "1" and the number 1 match, while
                // true does not.
                success = kotlin.jvm.internal.Intrinsics.areEqual("1", statusRow != null ? statusRow.optString("Status", "") : null);
            } else if (json.has("dtException")) {
                JSONObject exception = json.optJSONObject("dtException");
                if (exception != null) {
                    // A dtException that is not an object leaves exceptionMessage null, which
                    // selects the generic text below.
                    exceptionMessage = exception.optString("MessageInformation", "");
                }
                if (exceptionMessage != null) {
                    message = exceptionMessage;
                } else {
                    message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                }
            } else {
                message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            }
            result = success ? new Result.Success<>(message) : new Result.Error(message, "");
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
