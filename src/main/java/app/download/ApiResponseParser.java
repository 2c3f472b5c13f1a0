/*
 * Turns a raw API response into a Result. Responses tagged TAG_BASE64_DATA pass through unchanged
 * as a Success, and every other tag yields an Error carrying a fixed service-unavailable message.
 */
package app.download;

import app.apierror.ResponseParser;
import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResponseParser extends ResponseParser {

    public ApiResponseParser() {
    }

    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int isResponseEncoded2) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // The third parameter is not read, so only the request tag decides between Success and
        // Error.
        if (Intrinsics.areEqual(requestTag, "TAG_BASE64_DATA")) {
            return new Result.Success<>(apiResponse);
        }
        return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
    }


}
