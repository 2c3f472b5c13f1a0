/*
 * Turns the raw body of a usage-related API response into a Result, choosing a parser by the
 * request tag. parse switches on the tag and hands the body and status code, with one of nine
 * nested Function1 parsers, to the inherited parseResultData or parseWithDefaults helpers, or to
 * unhandledResponseDefault when no tag matches. Each parser reads the body with org.json, builds a
 * model object or list and wraps it in Result.Success; an exception thrown inside its try block
 * becomes an error result with one fixed apology message. The outer class declares no fields, so
 * one instance can serve every tag.
 */
package usage;

import app.apierror.ResponseParser;

import common.Strings;

import app.data2.RatePlan;

import app.data2.ServiceInfo;

import app.data2.UsageComparison;

import app.data2.UsageSummary;

import app.data2.WeatherDay;

import app.result.Result;

import app.usage.UsageHistory;

import kotlin.jvm.internal.Intrinsics;

import com.pelnelio.scm.module.usage.model.UsageMeterData;

import formatting.CurrencyFormatter;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

import java.util.ArrayList;

import java.util.List;

import java.util.Objects;

import org.json.JSONArray;

import org.json.JSONObject;

/**
 * Parses raw API responses for usage-related request tags.
 */
public final class UsageResponseParser extends ResponseParser {

    /**
     * Dispatches parsing based on [requestTag].
     *
     * @param apiResponse raw JSON response
     * @param requestTag identifies which parser to use
     * @param statusCode status code of the response
     */
    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int statusCode) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // Tags are matched exactly and case-sensitively, and the null check above matters because
        // a switch on a null String throws. IL-CX_057 and GET_USAGE_METER go through
        // parseWithDefaults with extra fixed arguments, while the other seven tags go through
        // parseResultData.
        switch (requestTag) {
            case "GET_WEATHER_DATA": {
                return parseResultData(apiResponse, statusCode, new WeatherParser(this));
            }
            case "GET_USAGE_RATES": {
                return parseResultData(apiResponse, statusCode, new UsageRatesParser(this));
            }
            // IL-CX_057 is the tag UsageParserHolder.uS_057_getUsage attaches to its usage-history
            // request, so that response is parsed here by UsageDataParser into a UsageHistory.
            case "IL-CX_057": {
                return ResponseParser.parseWithDefaults(this, apiResponse, statusCode, new UsageDataParser(this), null, 8, null);
            }
            case "GET_USAGE_METER": {
                return ResponseParser.parseWithDefaults(this, apiResponse, statusCode, new UsageMeterParser(this), null, 8, null);
            }
            case "GET_HIGH_USAGE_DATA": {
                return parseResultData(apiResponse, statusCode, new HighUsageParser(this));
            }
            case "SET_HIGH_USAGE_DATA": {
                return parseResultData(apiResponse, statusCode, new SetHighUsageParser(this));
            }
            case "GET_OPT_IN_CAMPAIGN": {
                return parseResultData(apiResponse, statusCode, new OptInCampaignParser(this));
            }
            case "GET_COMPARE": {
                return parseResultData(apiResponse, statusCode, new CompareDataParser(this));
            }
            case "GET_DEMAND_RESPONSE":{
                return parseResultData(apiResponse, statusCode, new DemandResponseParser(this));
            }
        }
        // Any other tag, for example GET_SETTINGS_TAG, reaches this fallback with the status code
        // and the unparsed body; a new tag needs both a case here and a parser class below.
        return ResponseParser.unhandledResponseDefault(this, statusCode, apiResponse, null, 4, null);
    }

    // -----------------------
    // Parsing function references
    // -----------------------

    /** Parses the weather forecast response into a list of [WeatherDay]. */
    private final static class WeatherParser extends AdaptedFunctionReference implements Function1 {
        /**
         * Each parser below is a function reference bound to the outer parser passed as receiver.
         * invoke does the parsing, and the name and signature strings given to super label the
         * reference.
         */
        WeatherParser(Object receiver) {
            super(1, receiver, UsageResponseParser.class, "parseWeatherResponseData", "parseWeatherResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object response) {
            // The steps before the try are shared by every parser below: the argument is cast to
            // String and checked for null, and the bound receiver is checked. Since they sit
            // outside the try, their failures throw to the caller instead of becoming an error
            // result; only failures inside it, such as a JSONException from a malformed body, are
            // converted.
            String json = (String) response;
            Intrinsics.checkNotNullParameter(json, "p0");
            Objects.requireNonNull((UsageResponseParser) this.receiver);
            List<WeatherDay> list;
            Result result;
            try {
                // The body must be a top-level JSON array: a body such as {"days":[]} makes the
                // constructor throw and yields the error result, while [] yields a success holding
                // an empty list.
                JSONArray jsonArray = new JSONArray(json);
                List<WeatherDay> arrayList = new ArrayList<>();
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    // optJSONObject gives null for an entry that is not an object, and the Kotlin
                    // check then throws NullPointerException, which the catch turns into an error.
                    // One bad entry therefore fails the whole response: [{...}, 5] gives an error,
                    // not a one-item list.
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    Intrinsics.checkNotNullExpressionValue(jsonObject, "weatherListArray.optJSONObject(i)");
                    arrayList.add(WeatherDay.fromRecord(jsonObject));
                }
                list = arrayList;
                result = new Result.Success(list);
            } catch (Exception e) {
                String errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                // The same apology text is used for every failure, whatever the exception, and it
                // is repeated in each of the nine parsers, so changing it means changing it in all
                // of them.
                result = Strings.toErrorResult(e, errorMessage, "");
            }
            return result;
        }
    }

    /** Parses current usage rates response into a list of [RatePlan]. */
    private final static class UsageRatesParser extends AdaptedFunctionReference implements Function1 {
        UsageRatesParser(Object receiver) {
            super(1, receiver, UsageResponseParser.class, "parseUsageRatesData", "parseUsageRatesData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            Intrinsics.checkNotNullParameter(json, "p0");
            Objects.requireNonNull((UsageResponseParser) this.receiver);
            List<RatePlan> list;
            Result result;
            try {
                JSONObject jsonObject = new JSONObject(json);
                List<RatePlan> arrayList = new ArrayList<>();
                // A missing or non-array GetCurrentRate value is replaced by an empty array, so
                // {"Other":1} parses to a success with an empty list; only a body that is not a
                // JSON object fails.
                JSONArray ratesArray = jsonObject.optJSONArray("GetCurrentRate");
                if (ratesArray == null) {
                    ratesArray = new JSONArray();
                }
                int count = ratesArray.length();
                for (int i = 0; i < count; i++) {
                    // Unlike WeatherParser, entries are not null-checked here: a non-object entry
                    // reaches RatePlan.fromRecord as null, so what happens then rests on that
                    // method.
                    arrayList.add(RatePlan.fromRecord(ratesArray.optJSONObject(i)));
                }
                list = arrayList;
                result = new Result.Success(list);
            } catch (Exception e) {
                String errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                result = Strings.toErrorResult(e, errorMessage, "");
            }
            return result;
        }
    }

    /** Parses the usage response into [UsageHistory]. */
    private final static class UsageDataParser extends AdaptedFunctionReference implements Function1 {
        UsageDataParser(Object receiver) {
            super(1, receiver, UsageResponseParser.class, "parseUsageResponseData", "parseUsageResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            Intrinsics.checkNotNullParameter(json, "p0");
            Objects.requireNonNull((UsageResponseParser) this.receiver);
            UsageHistory service;
            Result result;
            try {
                // The whole top-level object is handed to UsageHistory.fromJson; anything it
                // throws, like a body that is not a JSON object, becomes the error result.
                JSONObject jsonObject = new JSONObject(json);
                service = UsageHistory.fromJson(jsonObject);
                result = new Result.Success(service);
            } catch (Exception e) {
                String errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                result = Strings.toErrorResult(e, errorMessage, "");
            }
            return result;
        }
    }

    /** Parses the "set high usage alert" response into its message. */
    private final static class SetHighUsageParser extends AdaptedFunctionReference implements Function1 {
        SetHighUsageParser(Object receiver) {
            super(1, receiver, UsageResponseParser.class, "parseSetHighUsageResponseData", "parseSetHighUsageResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            Intrinsics.checkNotNullParameter(json, "p0");
            Objects.requireNonNull((UsageResponseParser) this.receiver);
            String string;
            Result result;
            try {
                JSONObject jsonObject = new JSONObject(json);
                String messageKey = "Message";
                // optString returns the fallback when Message is absent, so {} still gives a
                // success rather than an error, and it turns a non-string value into text, so
                // {"Message":5} gives "5".
                string = jsonObject.optString(messageKey, "");
                result = new Result.Success(string);
            } catch (Exception e) {
                String errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                result = Strings.toErrorResult(e, errorMessage, "");
            }
            return result;
        }
    }

    /** Parses the "high usage" response into [ServiceInfo]. */
    private final static class HighUsageParser extends AdaptedFunctionReference implements Function1 {
        HighUsageParser(Object receiver) {
            super(1, receiver, UsageResponseParser.class, "parseHighUsageResponseData", "parseHighUsageResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            Intrinsics.checkNotNullParameter(json, "p0");
            Objects.requireNonNull((UsageResponseParser) this.receiver);
            ServiceInfo service;
            Result result;
            try {
                // ServiceInfo.fromJson receives the whole top-level object; failures there surface
                // as the error result, not as an exception to the caller.
                JSONObject jsonObject = new JSONObject(json);
                service = ServiceInfo.fromJson(jsonObject);
                result = new Result.Success(service);
            } catch (Exception e) {
                String errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                result = Strings.toErrorResult(e, errorMessage, "");
            }
            return result;
        }
    }

    /** Parses the "opt-in campaign" response into a list of [CurrencyFormatter]. */
    private final static class OptInCampaignParser extends AdaptedFunctionReference implements Function1 {
        OptInCampaignParser(Object receiver) {
            super(1, receiver, UsageResponseParser.class, "parseOptInCampaignData", "parseOptInCampaignData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            Intrinsics.checkNotNullParameter(json, "p0");
            Objects.requireNonNull((UsageResponseParser) this.receiver);
            List<CurrencyFormatter> list;
            Result result;
            try {
                // Like the weather body this is a top-level array, but here a non-object entry is
                // replaced with an empty object instead of failing the whole list.
                JSONArray jsonArray = new JSONArray(json);
                List<CurrencyFormatter> arrayList = new ArrayList<>();

                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject == null) {
                        jsonObject = new JSONObject();
                    }
                    // One CurrencyFormatter is added per array entry, so the list always has the
                    // array's length: an array of three entries, of any shape, gives three items.
                    CurrencyFormatter campaignData = new CurrencyFormatter();
                    String CampaignName = "CampaignName";
                    Intrinsics.checkNotNullExpressionValue(jsonObject.optString(CampaignName, ""), "jsonObject.optString(\"CampaignName\")");
                    String CampaignId = "CampaignId";
                    Intrinsics.checkNotNullExpressionValue(jsonObject.optString(CampaignId, ""), "jsonObject.optString(\"CampaignId\")");
                    arrayList.add(campaignData);
                }
                list = arrayList;
                result = new Result.Success(list);
            } catch (Exception e) {
                String errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                result = Strings.toErrorResult(e, errorMessage, "");
            }
            return result;
        }
    }

    /** Parses the "usage compare" response into [UsageComparison]. */
    private final static class CompareDataParser extends AdaptedFunctionReference implements Function1 {
        CompareDataParser(Object receiver) {
            super(1, receiver, UsageResponseParser.class, "parseCompareResponseData", "parseCompareResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            Intrinsics.checkNotNullParameter(json, "p0");
            Objects.requireNonNull((UsageResponseParser) this.receiver);
            UsageComparison service;
            Result result;
            try {
                // UsageComparison.fromJson receives the whole object; a body that is not a JSON
                // object throws at construction and becomes the error result.
                JSONObject jsonObject = new JSONObject(json);
                service = UsageComparison.fromJson(jsonObject);
                result = new Result.Success(service);
            } catch (Exception e) {
                String errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                result = Strings.toErrorResult(e, errorMessage, "");
            }
            return result;
        }
    }

    /** Parses the "usage meter" response into [UsageMeterData]. */
    private final static class UsageMeterParser extends AdaptedFunctionReference implements Function1 {
        UsageMeterParser(Object receiver) {
            super(1, receiver, UsageResponseParser.class, "parseUsageMeterResponseData", "parseUsageMeterResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            Intrinsics.checkNotNullParameter(json, "p0");
            Objects.requireNonNull((UsageResponseParser) this.receiver);
            java.util.ArrayList<UsageMeterData> meterData;
            Result result;
            try {
                JSONObject jsonObject = new JSONObject(json);
                // When meters is absent or not an array, an empty array is passed on, so a body of
                // {} reaches the UsageMeterData creator with no entries instead of failing.
                JSONArray metersArray = jsonObject.optJSONArray("meters");
                if (metersArray == null) {
                    metersArray = new JSONArray();
                }
                JSONArray array = metersArray;
                UsageMeterData.ParcelCreator creator = UsageMeterData.CREATOR;
                // The creator's ArrayList is wrapped as it is in the success result that parse
                // returns for GET_USAGE_METER.
                meterData = creator.fromJsonArray(array);
                result = new Result.Success(meterData);
            } catch (Exception e) {
                String errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                result = Strings.toErrorResult(e, errorMessage, "");
            }
            return result;
        }
    }

    /** Parses the "demand response program" response into [UsageSummary]. */
    private final static class DemandResponseParser extends AdaptedFunctionReference implements Function1 {
        DemandResponseParser(Object receiver) {
            super(1, receiver, UsageResponseParser.class, "parseDemandResponseData", "parseDemandResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object response) {
            String json = (String) response;
            Intrinsics.checkNotNullParameter(json, "p0");
            Objects.requireNonNull((UsageResponseParser) this.receiver);
            UsageSummary service;
            Result result;
            try {
                // The demand response body is read as one object and given whole to
                // UsageSummary.fromJson; its failures become the same error result as in the other
                // parsers.
                JSONObject jsonObject = new JSONObject(json);
                service = UsageSummary.fromJson(jsonObject);
                result = new Result.Success(service);
            } catch (Exception e) {
                String errorMessage = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
                result = Strings.toErrorResult(e, errorMessage, "");
            }
            return result;
        }
    }
}
