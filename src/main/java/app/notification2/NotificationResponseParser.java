/*
 * Turns raw API replies into Result values by dispatching on the request tag. Four tags pass the
 * body to ResponseParser.parseData$default along with a function object that does the JSON work
 * for that request. The upload tag is judged by HTTP status alone. Any other tag falls through to
 * errorForStatus$default.
 */
package app.notification2;

import common.Strings;

import app.apierror.ResponseParser;

import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationResponseParser extends ResponseParser {
    @Override
    public Result<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // Each function object is created with this parser as its receiver, which its invoke
        // requires to be non-null.
        switch (requestTag) {
            case "GET_NOTIFICATIONS_DETAIL":
                return ResponseParser.parseData$default(this, apiResponse, statusCode, new NotificationDetailFunction(this), null, 8, null);
            case "UPDATE_NOTIFICATIONS_DETAIL":
                return ResponseParser.parseData$default(this, apiResponse, statusCode, new UpdateNotificationFunction(this), null, 8, null);
            case "UPLOAD_ATTACHMENT":
                try {
                    // The upload body is not parsed: for example 201 gives Success with the raw
                    // text, while 302 or 500 gives the generic Error.
                    if (statusCode >= 200 && statusCode < 300) {
                        return new Result.Success(apiResponse);
                    }
                    return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
                } catch (Exception exc) {
                    return Strings.errorResult(exc, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
                }
            case "POST_MESSAGE_REPLY":
                return ResponseParser.parseData$default(this, apiResponse, statusCode, new ReplyFunction(this), null, 8, null);
            case "GET_NOTIFICATIONS":
                return ResponseParser.parseData$default(this, apiResponse, statusCode, new NotificationsListFunction(this), null, 8, null);
            default:
                break;
        }
        // Reached only for tags matched by no case above.
        return ResponseParser.errorForStatus$default(this, statusCode, apiResponse, null, 4, null);
    }
}
