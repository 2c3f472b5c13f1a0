/*
 * Parses responses only for request tag IL-CX_029, handing the body to ParseDashboard; any other
 * tag becomes the error result for the status and response.
 */
package app.dashboard2;

import app.apierror.ResponseParser;

import kotlin.jvm.internal.Intrinsics;

import app.result.Result;

public final class DashboardParser extends ResponseParser {
    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int status) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        return !Intrinsics.areEqual(requestTag, "IL-CX_029") ? errorForStatus(status, apiResponse, requestTag) : parseResponse(apiResponse, status, new ParseDashboard(this), requestTag);
    }
}
