/*
 * Chooses how to parse a response by its request tag. Each known tag maps to one of the
 * function-reference parsers in this package, which is handed to parseResultData along with the
 * body and status code. UPLOAD_ATTACHMENT is judged by status code alone, and any other tag falls
 * back to parseDefaultResponse. Some tags share a parser: the two template tags do, as do the two
 * search tags and the two submit tags.
 */
package app.garvavio.api;

import errors.ErrorResults;

import app.result.Result;

import app.apierror.ResponseParser;

public final class GarvaVioResponseParser extends ResponseParser {
    @Override
    public Result<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // A switch on a String throws a NullPointerException when requestTag is null, before any
        // case is tried.
        switch (requestTag) {
            case "GET_TEMPLATE_RESPONSE":
                return parseResultData(apiResponse, statusCode, new SavedTemplateParser(this));
            case "GET_ABOUT_MY_HOME_TEMPLATE":
            case "GET_CHILD_FORM_TEMPLATE":
                return parseResultData(apiResponse, statusCode, new GarvaVioTemplateParser(this));
            case "SEARCH_ZIP_CODE":
            case "SEARCH_CITY_OR_STATE":
                return parseResultData(apiResponse, statusCode, new CityStateZipParser(this));
            case "SUBMIT_SERVICE_REQUEST":
            case "SUBMIT_CONNECT_ME_REQUEST":
                return parseResultData(apiResponse, statusCode, new SubmitServiceConnectMeParser(this));
            case "SAVE_SERVICE_REQUEST":
                return parseResultData(apiResponse, statusCode, new SaveServiceRequestParser(this));
            case "SAVE_CONNECT_ME_REQUEST":
                return parseResultData(apiResponse, statusCode, new SaveConnectMeParser(this));
            case "SAVE_TEMPLATE_RESPONSE":
                return parseResultData(apiResponse, statusCode, new SubmitTemplateParser(this));
            case "UPLOAD_ATTACHMENT": {
                Result result;
                try {
                    // Any 2xx status passes the raw body through unparsed. For example, 201
                    // succeeds, while 199 or 300 gives the generic error.
                    if (200 <= statusCode && statusCode < 300) {
                        result = new Result.Success<>(apiResponse);
                    } else {
                        result = new Result.Error(
                                "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                                "");
                    }
                } catch (Exception e) {
                    result = ErrorResults.fromException(e,
                            "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                            "");
                }
                return result;
            }
            default:
                return ResponseParser.parseDefaultResponse(this, statusCode, apiResponse, null, 4, null);
        }
    }
}
