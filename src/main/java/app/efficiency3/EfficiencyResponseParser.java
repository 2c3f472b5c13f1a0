/*
 * Chooses a parser for each efficiency reply by its request tag and returns the Result that parser
 * produces. Each case builds a fresh function object bound to this instance and passes it, with
 * the raw body and code, either to parseResultData or to the static parseDataWithDefaults
 * inherited from ResponseParser. The parser classes themselves only read the body string; the
 * receiver they hold is checked for null but never used.
 */
package app.efficiency3;

import app.apierror.ResponseParser;

import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

public final class EfficiencyResponseParser extends ResponseParser {
    @Override
    public Result<Object> parseResponse(String apiResponse, String requestTag, int code) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // Tags match exactly and case-sensitively, and they mix upper-case and camel-case forms,
        // so a new tag must be copied verbatim from the request side.
        switch (requestTag) {
            case "GET_SAVED_SURVEY":
                // Tags routed through parseResultData pass only body, code and parser. The others
                // use parseDataWithDefaults, with this instance as the first argument and the same
                // fixed trailing arguments.
                return parseResultData(apiResponse, code, new GetSurveyResultParser(this));
            case "GET_HOUSE_HOLD_DATA":
                return ResponseParser.parseDataWithDefaults(this, apiResponse, code, new HouseHoldDataParser(this), null, 8, null);
            case "LIKE_EFFICIENCY":
                return parseResultData(apiResponse, code, new LikeDataParser(this));
            case "GET_GOAL":
                return parseResultData(apiResponse, code, new GoalDataParser(this));
            case "GetEfficiencyRank":
                return ResponseParser.parseDataWithDefaults(this, apiResponse, code, new RankParser(this), null, 8, null);
            case "UNENROLL_EFFICIENCY":
                return parseResultData(apiResponse, code, new UnenrollParser(this));
            case "RECOMMENDATIONS":
                return parseResultData(apiResponse, code, new RecommendationParser(this));
            case "GetMyYearlyGoal":
                return parseResultData(apiResponse, code, new GoalByYearParser(this));
            case "GETDRDATA":
                return ResponseParser.parseDataWithDefaults(this, apiResponse, code, new DrDataParser(this), null, 8, null);
            case "GetAllMastersMob":
                return ResponseParser.parseDataWithDefaults(this, apiResponse, code, new AllMastersParser(this), null, 8, null);
            case "GET_EFFICIENCY":
                return parseResultData(apiResponse, code, new WaysToSaveParser(this));
            case "VIEW_EFFICIENCY":
                return parseResultData(apiResponse, code, new ViewsDataParser(this));
            case "AddDeleteSavingTips":
                return ResponseParser.parseDataWithDefaults(this, apiResponse, code, new DeleteEnlistParser(this), null, 8, null);
            case "ValidateEligibilityMob":
                return ResponseParser.parseDataWithDefaults(this, apiResponse, code, new ValidateAllMastersParser(this), null, 8, null);
            case "GET_SURVEY_QUESTION":
                return parseResultData(apiResponse, code, new SurveyQuestionParser(this));
            case "ADD_SAVING_TIP":
                return parseResultData(apiResponse, code, new AddTipParser(this));
            case "SAVE_GET_SURVEY_QUESTION":
                return ResponseParser.parseDataWithDefaults(this, apiResponse, code, new SurveyResultParser(this), null, 8, null);
            case "CAMPAIGN_OPT_IN_OUT":
                return ResponseParser.parseDataWithDefaults(this, apiResponse, code, new CampaignOptParser(this), null, 8, null);
            default:
                // An unrecognized tag yields an error whose message and second field are both
                // empty strings, not an exception.
                return new Result.Error("", "");
        }
    }
}
