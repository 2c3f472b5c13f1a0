/*
 * Turns the JSON text returned by account-related requests into Result values. parseResponse picks
 * a handler by request tag and passes a Kotlin function-reference wrapper from this package, such
 * as ProfileDataParser, to an inherited ResponseParser helper; that helper calls back into one of
 * the public parse methods below. Each parse method catches its own exceptions: most turn them
 * into the generic service-unavailable error through Strings.errorResult, while parseMailCount
 * falls back to a count of 0. parseMyProfileData also reads the shared
 * AccountSession.currentAccount and may set it, loading the stored account list on a worker thread
 * when none is set.
 */
package app.account7;

import app.account2.AccountInfo;
import common.Strings;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import logging.ErrorLogger;
import app.apierror.ResponseParser;
import app.profile3.ProfileData;
import app.profile3.ProfileExport;
import app.profile3.UserDetail;
import app.query.QueryTask;
import appdata.AppRatingData;
import app.result.Result;
import app.data.SecurityQuestion;
import session.AccountSession;
import app.text.StringUtils;
import account.session.StringHelpersKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Declares no fields, so the only shared state these methods touch is
 * AccountSession.currentAccount in parseMyProfileData; one instance can serve every tag.
 */
public final class AccountResponseParser extends ResponseParser {

    @Override
    public Result<Object> parseResponse(
            String apiResponse,
            String requestTag,
            int statusCode
    ) {
        // Kotlin null checks throw at once when a null response or tag comes in, so the switch
        // never sees null.
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // A tag without its own case goes to errorForStatus with statusCode, so a new request
        // tag needs a case here before any parser sees its response.
        switch (requestTag) {
            case "ADD_NEW_ACCOUNT_URL" -> {
                // Only this tag goes through parseResponseWithTag$default; the trailing arguments
                // are forwarded to that inherited helper exactly as written.
                return ResponseParser.parseResponseWithTag$default(this, apiResponse, statusCode, new AddAccountParser(this), null, 8, null);
            }
            case "GET_USER_DETAIL_BY_ID_TAG" -> {
                // ProfileDataParser binds this instance, so parsing this response runs
                // parseMyProfileData and may set AccountSession.currentAccount as a side effect.
                return parseResultData(apiResponse, statusCode, new ProfileDataParser(this));
            }
            case "UPDATE_SECURITY_QUESTION_TAG",
                    "UPDATE_PRIMARY_EMAIL_TAG",
                    "SET_PHONE_EMAIL_TAG",
                    "SET_USERNAME_TAG",
                    "USERNAME_AVAILABLE_TAG" -> {
                // These five tags share one response shape, which the inherited
                // parseResponseWithSuccessFailed reads through SuccessFailedParser.
                return parseResultData(apiResponse, statusCode, new SuccessFailedParser(this));
            }
            case "GET_RATING_TAG", "SET_RATING_TAG" -> {
                return parseResultData(apiResponse, statusCode, new RatingPopupParser(this));
            }
            case "GET_MAIL_COUNT_TAG" -> {
                return parseResultData(apiResponse, statusCode, new MailCountParser(this));
            }
            case "TAG_PERSONAL_INFO" -> {
                return parseResultData(apiResponse, statusCode, new PersonalInfoParser(this));
            }
            case "IL-CX_033" -> {
                // Uses the four-argument parseResponse overload, which also receives the tag; the
                // wrapper's invoke ignores the body and returns successResult().
                return parseResponse(apiResponse, statusCode, new SuccessFailedFlagParser(this), requestTag);
            }
            case "SET_BEHAVIOUR_TAG" -> {
                // Nothing is parsed here, so any response body, even malformed JSON, gives Success
                // carrying the literal text Success.
                return new Result.Success<>("Success");
            }
            case "TAG_FORGET_ME" -> {
                return parseResultData(apiResponse, statusCode, new ForgetMeParser(this));
            }
            default -> {
                return errorForStatus(statusCode, apiResponse, requestTag);
            }
        }
    }

    /**
     * Status is converted by parseIntOr with 0 as the fallback, and only a value that converts to
     * 1 counts as success; both branches carry the Message field, or an empty string when it is
     * absent.
     */
    @SuppressWarnings("DuplicatedCode")
    public Result<Object> parseAddNewAccount(String apiResponse) {
        Result<Object> data;

        try {
            Result success;
            JSONObject jsonResponse = new JSONObject(apiResponse);
            int status = StringHelpersKt.parseIntOr(jsonResponse.optString("Status", ""), 0);
            if (status == 1) {
                success = new Result.Success(jsonResponse.optString("Message", ""));
            } else {
                String message = jsonResponse.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(message, "jsonResponse.optString(\"Message\")");
                success = new Result.Error(message, "");
            }
            data = success;
        } catch (Exception e) {
            // Malformed JSON or any other exception ends here and becomes the generic
            // unavailable-service error.
            data = Strings.errorResult(
                    e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }

        return data;
    }


    /**
     * This method for parsing my profile Response
     *
     * @param apiResponse API response
     * @return Object type result
     */
    public Result<Object> parseMyProfileData(String apiResponse) {
        // Walks every profile in ListAccountPorfile and keeps the one whose utility account number
        // and account number both equal those of the current account; when several match, the last
        // one wins because the loop never breaks.
        Result data;
        try {
            JSONObject jsonData = new JSONObject(apiResponse);
            // ListAccountPorfile is read with getString and then parsed again as an array; a
            // missing key throws and lands in the catch.
            JSONArray jsonArray = new JSONArray(jsonData.getString("ListAccountPorfile"));
            UserDetail currentUserDetail = null;

            for (int i = 0; i < jsonArray.length(); i++) {
                UserDetail userDetail = UserDetail.CREATOR.fromJson(jsonArray.getJSONObject(i));
                // The account lookup runs only while no current account is set; once one iteration
                // sets it, later profiles skip this block.
                if (AccountSession.currentAccount == null) {
                    AccountInfo accountInfo = null;
                    List<AccountInfo> accountList = new ArrayList();
                    // QueryTask runs on a new single-thread executor; shutdown still lets the
                    // submitted task finish, and future.get blocks the calling thread until it
                    // does.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future<List<AccountInfo>> future = executor.submit(QueryTask.INSTANCE);
                    executor.shutdown();
                    try {
                        // On interrupt or failure this is logged (an interrupt also keeps its flag),
                        // and the account list stays empty.
                        accountList = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                        Thread.currentThread().interrupt();
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }

                    // Prefer the default account, otherwise fall back to the first one
                    for (int j = 0; j < accountList.size(); j++) {
                        // Each non-default entry sets accountInfo back to null, so after the loop
                        // it holds either the first default account or null.
                        accountInfo = accountList.get(j).isDefaultAccount() ? accountList.get(j) : null;
                        if (accountInfo != null)
                            break;
                    }
                    if (accountInfo != null) {
                        AccountSession.currentAccount = accountInfo;
                    } else {
                        // Example: with accounts A (not default) and B (default), B is chosen;
                        // with A and C and no default, A is chosen; an empty list leaves
                        // currentAccount null.
                        if (accountList.size() > 0) {
                            AccountSession.currentAccount = accountList.get(0);
                        }
                    }
                }
                AccountInfo globalAccount = AccountSession.currentAccount;
                String globalAccountNumber =
                        globalAccount != null ? globalAccount.getUtilityAccountNumber() : null;
                // If there is still no current account, or it has no utility account number, this
                // throws, and the catch returns the unavailable-service error rather than Account
                // data not available.
                Intrinsics.checkNotNull(globalAccountNumber);

                if (Intrinsics.areEqual(globalAccountNumber, userDetail.utilityAccountNumber)) {
                    // The account numbers are compared with equals on the current account's value,
                    // so a null account number there throws into the catch as well.
                    if (globalAccount.getAccountNumber().equals(userDetail.accountNumber))
                        currentUserDetail = userDetail;
                }
            }

            List<SecurityQuestion> tempList = new ArrayList<>();

            // Security questions are optional: when ListAccountQuestionMaster is missing, the list
            // stays empty and parsing does not fail.
            JSONArray jArraySecurityQuestionList = jsonData.optJSONArray("ListAccountQuestionMaster");
            if (jArraySecurityQuestionList != null) {
                tempList.addAll(SecurityQuestion.CREATOR.parseList(jArraySecurityQuestionList));
            }

            if (currentUserDetail != null) {
                data = new Result.Success(new ProfileData(currentUserDetail, tempList));
            } else {
                // Reached when no profile matched the current account, including when the profile
                // array is empty.
                data = new Result.Error("Account data not available.", "");
            }

        } catch (Exception e) {
            data = Strings.errorResult(
                    e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return data;
    }

    /**
     * Returns the unread count from the first table row only when that row's Name is All mail,
     * ignoring case; every other path returns Success(0) rather than an error, including empty
     * input, the text null, an empty array, a row that is not an object and a non-numeric
     * UnreadStatus.
     */
    public Result<Object> parseMailCount(String apiResponse) {
        try {
            if (!StringUtils.equals(apiResponse, "", true)) {
                JSONObject jsobject = new JSONObject(apiResponse);
                String table = jsobject.getString("Table");
                // The Table value holds array text; it is parsed a second time below, once the
                // literal string null has been ruled out.
                if (!StringUtils.equals(table, "null", true) && !StringUtils.equals(table, "null", true)) {
                    JSONArray jarray = new JSONArray(table);
                    if (jarray.length() <= 0) {
                        return new Result.Success(0);
                    }
                    if (jarray.length() > 0) {
                        if (StringUtils.equals(jarray.optJSONObject(0).optString("Name", ""), "All mail", true)) {
                            String unReadCount = jarray.optJSONObject(0).optString("UnreadStatus", "");
                            Intrinsics.checkNotNullExpressionValue(unReadCount, "jarray.optJSONObject(i).optString(\"UnreadStatus\")");
                            // Example: Table text [{"Name":"All mail","UnreadStatus":"4"}] gives
                            // Success(4); the same row with an empty UnreadStatus makes parseInt
                            // throw, and the catch returns 0.
                            return new Result.Success(Integer.parseInt(unReadCount));
                        }
                    }
                    return new Result.Success(0);
                }
            }
            return new Result.Success(0);
        } catch (Exception e) {
            return new Result.Success(0);
        }

    }

    /**
     * Hands the whole response object to ProfileExport.fromJson; any exception from parsing or
     * from that mapping becomes the generic unavailable-service error.
     */
    public Result<Object> parsePersonalInfo(String apiResponse) {
        Result data;
        try {
            JSONObject jsonData = new JSONObject(apiResponse);
            data = new Result.Success(ProfileExport.fromJson(jsonData));
        } catch (Exception e) {
            data = Strings.errorResult(
                    e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return data;
    }

    public Result<Object> parseForgetMeData(String apiResponse) {
        try {
            JSONObject jsonData = new JSONObject(apiResponse);
            Result dataClass;
            // Status is compared as the exact text 1 instead of being converted as in
            // parseAddNewAccount; either branch carries the Message field, or an empty string when
            // it is absent.
            if (Intrinsics.areEqual(jsonData.optString("Status", ""), "1")) {
                String message = jsonData.optString("Message", "");
                dataClass = new Result.Success(message);
            } else {
                String message = jsonData.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(message, "jsonData.optString(\"Message\")");
                dataClass = new Result.Error(message, "");
            }

            return dataClass;
        } catch (Exception e) {
            return Strings.errorResult(
                    e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
    }

    public Result<Object> parseRatingPopUp(String apiResponse) {
        Result data;
        try {
            // The whole response object goes to the AppRatingData constructor, and responses to
            // both GET_RATING_TAG and SET_RATING_TAG take this path.
            AppRatingData ratingData = new AppRatingData(new JSONObject(apiResponse));
            data = new Result.Success(ratingData);
        } catch (Exception e) {
            data = Strings.errorResult(
                    e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return data;
    }
}
