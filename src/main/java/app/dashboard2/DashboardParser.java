package app.dashboard2;

import app.apierror.ResponseParser;

import m7.e_2;

import app.result.Result;

public final class DashboardParser extends ResponseParser {
    @Override
    public Result<Object> parseResponse(String apiResponse, String requestTag, int status) {
        e_2.o(apiResponse, "apiResponse");
        e_2.o(requestTag, "requestTag");
        // Only the "IL-CX_029" tag is parsed as dashboard data; any other tag is turned into an
        // error for the status.
        return !e_2.h(requestTag, "IL-CX_029") ? errorForStatus(status, apiResponse, requestTag) : parseWith(apiResponse, status, new ParseDashboard(this), requestTag);
    }
}
