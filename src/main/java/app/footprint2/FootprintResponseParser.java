/*
 * Routes footprint API responses by request tag. GET_FOOTPRINT goes through parseResultData with
 * GetFootPrintFunction, SEARCH_FOOTPRINT through parseResponse$default with
 * SearchFootPrintFunction, and any other tag yields an Error with empty strings.
 */
package app.footprint2;

import app.apierror.ResponseParser;
import app.result.Result;
import kotlin.jvm.internal.Intrinsics;

public final class FootprintResponseParser extends ResponseParser {
    public FootprintResponseParser() {
        super();
    }

    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int i) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // Tags must match exactly, including case.
        if (Intrinsics.areEqual(requestTag, "GET_FOOTPRINT")) {
            return parseResultData(apiResponse, i, new GetFootPrintFunction(this));
        }
        return Intrinsics.areEqual(requestTag, "SEARCH_FOOTPRINT") ? ResponseParser.parseResponse$default(this, apiResponse, i, new SearchFootPrintFunction(this), null, 8, null) : new Result.Error("", "");
    }
}
