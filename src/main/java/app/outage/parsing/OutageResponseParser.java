/*
 * Turns raw outage API responses into Result values, choosing a decoder by the request tag. Five
 * tags go through the shared parseResponseData helper with a lambda. The current, planned, country
 * and zip code tags go through parseSuccessResponse, which runs its lambda only for 2xx codes.
 * Each lambda catches its own exceptions and returns the same generic service-unavailable error
 * result, so a malformed body becomes a failure value rather than a thrown exception. Any other
 * tag goes straight to the base failure result without looking at the body.
 */
package app.outage.parsing;

import app.apierror.ResponseParser;
import errors.ErrorResults;
import org.json.JSONArray;
import org.json.JSONObject;
import app.outage.CircuitPoint;
import app.outage.EmptyParcelable;
import app.outage.EmptyResponse;
import app.outage.OutageCounts;
import app.outage.OutageDetail;
import app.outage.OutageReport;
import app.outage.OutageSummary;
import app.outage.StatusResponse;
import app.result.Result;
import com.google.gson.Gson;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.outage.model.AccountToReportOutageAnonymousData;
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData;
import com.pelnelio.scm.module.outage.model.SetOutageReportData;
import java.util.ArrayList;
import java.util.Objects;
import kotlin.jvm.functions.Function1;

public final class OutageResponseParser extends ResponseParser {

    @Override
    public Result<Object> parseResponse(String apiResponse, String requestTag, int responseCode) {
        // Tags match exactly and case-sensitively. A null requestTag throws NullPointerException
        // from the string switch before any parsing starts.
        switch (requestTag) {
            case "IL-CX_073":
                // The report is built from a JSONObject. A body that is a JSON array or plain text
                // throws in the JSONObject constructor, and the catch below turns that into the
                // error result.
                return ResponseParser.parseResponseData(this, apiResponse, responseCode, (json) -> {
                    try {
                        return new Result.Success<>(OutageReport.fromJson(new JSONObject(json)));
                    } catch (Exception e) {
                        return ErrorResults.fromException(e,
                                "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                                "");
                    }
                }, null, 8, null);
            case "IL-CX_074":
                return ResponseParser.parseResponseData(this, apiResponse, responseCode, (json) -> {
                    try {
                        // Gson maps the body onto the anonymous-account data class by field name.
                        // Malformed JSON throws JsonSyntaxException, which lands in the catch.
                        AccountToReportOutageAnonymousData result = new Gson().fromJson(json, AccountToReportOutageAnonymousData.class);
                        new Gson().toJson(result);
                        // If GlobalAccess has no instance, this throws NullPointerException, so
                        // the caller gets the error result instead of a success even when the body
                        // parsed.
                        Objects.requireNonNull(GlobalAccess.getInstance());
                        return new Result.Success<>(result);
                    } catch (Exception e) {
                        return ErrorResults.fromException(e,
                                "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                                "");
                    }
                }, null, 8, null);
            case "IL-CX_081":
                return ResponseParser.parseResponseData(this, apiResponse, responseCode, (json) -> {
                    try {
                        // Same steps as the anonymous case above, but the body is decoded into the
                        // logged-in account data class.
                        AccountToReportOutageData result = new Gson().fromJson(json, AccountToReportOutageData.class);
                        new Gson().toJson(result);
                        Objects.requireNonNull(GlobalAccess.getInstance());
                        return new Result.Success<>(result);
                    } catch (Exception e) {
                        return ErrorResults.fromException(e,
                                "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                                "");
                    }
                }, null, 8, null);
            case "IL-CX_075":
                return ResponseParser.parseResponseData(this, apiResponse, responseCode, (json) -> {
                    try {
                        // Only the decode happens here. There is no re-serialization and no
                        // GlobalAccess check as in the two account cases, so a parsable body
                        // always succeeds.
                        SetOutageReportData result = new Gson().fromJson(json, SetOutageReportData.class);
                        return new Result.Success<>(result);
                    } catch (Exception e) {
                        return ErrorResults.fromException(e,
                                "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                                "");
                    }
                }, null, 8, null);
            case "OUTAGE_CURRENT_TAG":
                // Unlike the tags above, this goes through parseSuccessResponse, so a non-2xx code
                // never reaches the JSON code below.
                return parseSuccessResponse(apiResponse, responseCode, (json) -> {
                    // The success value is this new EmptyParcelable. The table parsing below
                    // affects the outcome only through the exceptions it can throw, which switch
                    // the result to the error value.
                    EmptyParcelable currentOutage = new EmptyParcelable();
                    try {
                        JSONObject mainObject = new JSONObject(json);

                        // optJSONArray returns null when the key is missing or not an array.
                        // Swapping in an empty array makes the loop run zero times instead of
                        // failing.
                        JSONArray outageDetailJsonArray = mainObject.optJSONArray("Table1");
                        if (outageDetailJsonArray == null) {
                            outageDetailJsonArray = new JSONArray();
                        }
                        // The capacity is sized to the array length, so adding every row never
                        // needs a resize.
                        ArrayList<OutageDetail> outageDetailList = new ArrayList<>(outageDetailJsonArray.length());
                        int outageDetailJsonCount = outageDetailJsonArray.length();
                        for (int i = 0; i < outageDetailJsonCount; i++) {
                            // Each detail row is decoded together with the whole top-level object.
                            // An entry that is not an object is passed on as null by
                            // optJSONObject.
                            outageDetailList.add(OutageDetail.CREATOR.fromJson(outageDetailJsonArray.optJSONObject(i), mainObject));
                        }
                        // Circuit points come from the key "Table". Its fallback to an empty array
                        // follows the same pattern as "Table1".
                        JSONArray circuitPointJsonArray = mainObject.optJSONArray("Table");
                        if (circuitPointJsonArray == null) {
                            circuitPointJsonArray = new JSONArray();
                        }
                        ArrayList<CircuitPoint> circuitPointList = new ArrayList<>(circuitPointJsonArray.length());
                        int circuitPointCount = circuitPointJsonArray.length();

                        for (int i = 0; i < circuitPointCount; i++) {
                            circuitPointList.add(CircuitPoint.CREATOR.fromJson(circuitPointJsonArray.optJSONObject(i)));
                        }
                        // Status rows come from "Table2". A missing key again gives an empty list
                        // rather than an exception.
                        JSONArray statusResponseJsonArray = mainObject.optJSONArray("Table2");
                        if (statusResponseJsonArray == null) {
                            statusResponseJsonArray = new JSONArray();
                        }
                        ArrayList<StatusResponse> statusResponseList = new ArrayList<>(statusResponseJsonArray.length());
                        int statusResponseCount = statusResponseJsonArray.length();

                        for (int i = 0; i < statusResponseCount; i++) {
                            statusResponseList.add(StatusResponse.CREATOR.fromJson(statusResponseJsonArray.optJSONObject(i)));
                        }
                        // The outage count rows use the same key that OUTAGE_COUNT_TAG sums
                        // further down.
                        JSONArray outageCountsJsonArray = mainObject.optJSONArray("listTotalOutage");
                        if (outageCountsJsonArray == null) {
                            outageCountsJsonArray = new JSONArray();
                        }
                        final ArrayList<OutageCounts> outageCountsList = new ArrayList<>(outageCountsJsonArray.length());
                        int outageCountsCount = outageCountsJsonArray.length();
                        for (int i = 0; i < outageCountsCount; i++) {
                            outageCountsList.add(OutageCounts.CREATOR.fromJson(outageCountsJsonArray.optJSONObject(i)));
                        }
                        return new Result.Success<>(currentOutage);
                    } catch (Exception e) {
                        return ErrorResults.fromException(e,
                                "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                                "");
                    }
                });
            case "OUTAGE_PLANNED_TAG":
                // Mirrors the current-outage case key for key, but its success value is a new
                // EmptyResponse rather than an EmptyParcelable.
                return parseSuccessResponse(apiResponse, responseCode, (json) -> {
                    EmptyResponse plannedOutage = new EmptyResponse();
                    try {
                        JSONObject mainObject = new JSONObject(json);

                        JSONArray outageDetailJsonArray = mainObject.optJSONArray("Table1");
                        if (outageDetailJsonArray == null) {
                            outageDetailJsonArray = new JSONArray();
                        }
                        ArrayList<OutageDetail> outageDetailList = new ArrayList<>(outageDetailJsonArray.length());
                        int outageDetailJsonCount = outageDetailJsonArray.length();

                        for (int i = 0; i < outageDetailJsonCount; i++) {
                            // As in the current case, each detail row also receives the top-level
                            // object.
                            outageDetailList.add(OutageDetail.CREATOR.fromJson(
                                    outageDetailJsonArray.optJSONObject(i), mainObject));
                        }

                        // Missing or non-array keys fall back to empty arrays here as well, so
                        // absent tables produce empty lists.
                        JSONArray circuitPointJsonArray = mainObject.optJSONArray("Table");
                        if (circuitPointJsonArray == null) {
                            circuitPointJsonArray = new JSONArray();
                        }
                        ArrayList<CircuitPoint> circuitPointList = new ArrayList<>(circuitPointJsonArray.length());
                        int circuitPointCount = circuitPointJsonArray.length();

                        for (int i = 0; i < circuitPointCount; i++) {
                            circuitPointList.add(CircuitPoint.CREATOR.fromJson(circuitPointJsonArray.optJSONObject(i)));
                        }
                        // Status rows from "Table2", parsed row by row exactly as in the
                        // current-outage case.
                        JSONArray statusResponseJsonArray = mainObject.optJSONArray("Table2");
                        if (statusResponseJsonArray == null) {
                            statusResponseJsonArray = new JSONArray();
                        }
                        ArrayList<StatusResponse> statusResponseList = new ArrayList<>(statusResponseJsonArray.length());
                        int statusResponseCount = statusResponseJsonArray.length();

                        for (int i = 0; i < statusResponseCount; i++) {
                            statusResponseList.add(StatusResponse.CREATOR.fromJson(statusResponseJsonArray.optJSONObject(i)));
                        }
                        // Outage counts from "listTotalOutage", with the same empty-array
                        // fallback.
                        JSONArray outageCountsJsonArray = mainObject.optJSONArray("listTotalOutage");
                        if (outageCountsJsonArray == null) {
                            outageCountsJsonArray = new JSONArray();
                        }
                        final ArrayList<OutageCounts> outageCountsList = new ArrayList<>(outageCountsJsonArray.length());
                        int outageCountsCount = outageCountsJsonArray.length();
                        for (int i = 0; i < outageCountsCount; i++) {
                            outageCountsList.add(OutageCounts.CREATOR.fromJson(outageCountsJsonArray.optJSONObject(i)));
                        }
                        return new Result.Success<>(plannedOutage);
                    } catch (Exception e) {
                        return ErrorResults.fromException(e,
                                "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                                "");
                    }
                });
            case "OUTAGE_COUNT_TAG":
                // This case goes through parseResponseData rather than the 2xx gate used by the
                // neighbouring outage tags.
                return ResponseParser.parseResponseData(this, apiResponse, responseCode, (json) -> {
                    // The count stays 0 when "listTotalOutage" is missing, is not an array, or is
                    // empty, so those bodies still succeed with 0.
                    int count = 0;
                    try {
                        JSONObject c2 = new JSONObject(json);
                        JSONArray outageCountsJsonArray = c2.optJSONArray("listTotalOutage");
                        if (outageCountsJsonArray != null && outageCountsJsonArray.length() > 0) {
                            int outageCountsCount = outageCountsJsonArray.length();
                            for (int i = 0; i < outageCountsCount; i++) {
                                JSONObject listTotalOutage = outageCountsJsonArray.optJSONObject(i);
                                // Entries that are not objects, and objects without a numeric
                                // "TotalOutage", add 0. For example, [{"TotalOutage":3}, 5,
                                // {"TotalOutage":4}, {}] sums to 7.
                                count = count + (listTotalOutage != null ? listTotalOutage.optInt("TotalOutage", 0) : 0);
                            }
                        }
                        // The count is an int, so a very large sum of TotalOutage values would
                        // wrap around silently.
                        return new Result.Success<>(count);
                    } catch (Exception e) {
                        return ErrorResults.fromException(e,
                                "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                                "");
                    }
                }, null, 8, null);
            case "OUTAGE_COUNTRY_TAG":
                // The country list goes through the 2xx gate in parseSuccessResponse before this
                // lambda runs.
                return parseSuccessResponse(apiResponse, responseCode, (json) -> {
                    try {
                        ArrayList<OutageSummary> countyList = new ArrayList<>();
                        // Here the top-level body must be a JSON array. An object body makes the
                        // constructor throw, and that is caught below.
                        JSONArray countyJsonArray = new JSONArray(json);

                        int countyCount = countyJsonArray.length();
                        for (int i = 0; i < countyCount; i++) {
                            // Non-object entries come back as null from optJSONObject and are
                            // handed to OutageSummary unchanged. The list keeps the response
                            // order.
                            JSONObject countyJsonObject = countyJsonArray.optJSONObject(i);
                            countyList.add(OutageSummary.CREATOR.fromJson(countyJsonObject));
                        }

                        return new Result.Success<>(countyList);
                    } catch (Exception e) {
                        return ErrorResults.fromException(e,
                                "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                                "");
                    }
                });
            case "OUTAGE_ZIPCODE_TAG":
                // Parsed exactly like the country case, with each array entry decoded into an
                // OutageSummary.
                return parseSuccessResponse(apiResponse, responseCode, (json) -> {
                    try {
                        ArrayList<OutageSummary> zipCodeList = new ArrayList<>();
                        // As with countries, a top-level body that is not an array throws and
                        // becomes the error result.
                        JSONArray zipCodeJsonArray = new JSONArray(json);

                        int zipCodeCount = zipCodeJsonArray.length();

                        for (int i = 0; i < zipCodeCount; i++) {
                            // optJSONObject gives null for entries that are not objects, and that
                            // null is passed on as is.
                            JSONObject zipCodeJsonObject = zipCodeJsonArray.optJSONObject(i);
                            zipCodeList.add(OutageSummary.CREATOR.fromJson(zipCodeJsonObject));
                        }
                        return new Result.Success<>(zipCodeList);
                    } catch (Exception e) {
                        return ErrorResults.fromException(e,
                                "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                                "");
                    }
                });
            default:
                // Unknown tags never parse the body. The base failure result gets the response
                // code and raw text.
                return ResponseParser.failureResult(this, responseCode, apiResponse, null, 4, null);
        }
    }

    // Runs the transform only for 2xx codes; other codes, or a failing transform, yield the generic failure result.
    public final <T> Result<T> parseSuccessResponse(String apiResponse, int responseCode, Function1<? super String, ? extends Result<? extends T>> transform) {
        // Only 200 through 299 count as success. For example, 204 runs the transform, while 199,
        // 300 and 404 skip it and fail.
        if (200 <= responseCode && responseCode < 300) {
            try {
                // The cast is unchecked, so the transform's Result is handed back as Result<T>
                // without a runtime type check. An exception thrown by the transform itself is
                // caught here and becomes the base failure result, not the ErrorResults message
                // used inside the lambdas.
                return (Result<T>) transform.invoke(apiResponse);
            } catch (Exception e) {
                return ResponseParser.failureResult(this, responseCode, apiResponse, null, 4, null);
            }
        } else {
            return ResponseParser.failureResult(this, responseCode, apiResponse, null, 4, null);
        }
    }
}
