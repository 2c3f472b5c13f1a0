/*
 * Turns raw account API response bodies into Result values, choosing a body parser by request tag.
 * parse passes each known tag's body parser to ResponseParser.parseResponse, either directly or
 * through its $default form, and sends unknown tags to errorForStatus. Each body parser does its
 * work inside a try block, so a malformed body gives an error Result with one shared
 * service-unavailable message instead of throwing. Two parsers also store what they read: service
 * addresses go to AccountSession, and linked accounts go to the Paper book under "linkedAccounts".
 */
package app.account.api;

import app.account3.AccountVm;
import app.account3.LinkedAccount;
import app.account3.PremiseInfo;
import app.account2.AccountInfo;
import app.account4.StateInfo;
import app.apierror.ResponseParser;
import org.json.JSONArray;
import org.json.JSONObject;
import errors.ErrorResults;
import app.result.Result;
import session.AccountSession;

import io.paperdb.Paper;

import java.util.ArrayList;

public final class AccountResponseParser extends ResponseParser {

    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int statusCode) {
        // Tags are matched exactly and case-sensitively, and a tag that no case names falls
        // through to the default branch.
        switch (requestTag) {
            case "GET_STATE_LIST_FOR_MAILING":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, response -> parseStateList((String) response), null, 8, null);
            case "PUT_MAILING_ADDRESS":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, response -> parseMailingAddressUpdateData((String) response), null, 8, null);
            case "IL-CX_018":
            case "IL-CX_019":
            case "IL-CX_020":
            case "IL-CX_028":
            case "IL-CX_032":
            case "IL-CX_079":
                // These grouped tags use parseResponse with requestTag passed through, not the
                // $default form; the lambda ignores the body, and
                // parseResponseWithSuccessFailedFlag builds the result.
                return parseResponse(apiResponse, statusCode, response -> parseResponseWithSuccessFailedFlag(), requestTag);
            case "IL-CX_042":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, response -> parseLinkedAccountsSummaryData((String) response), null, 8, null);
            case "GET_PREMISE_DETAILS":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, response -> parsePremiseDetails((String) response), null, 8, null);
            case "LINK_ACCOUNT":
            case "DELETE_ACCOUNT":
                // LINK_ACCOUNT and DELETE_ACCOUNT share one body parser, which receives the body
                // text, unlike the tag group above.
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, response -> parseResponseWithSuccessFailed((String) response), null, 8, null);
            case "GET_SERVICE_ADDRESS_BY_USER_ID":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, response -> parseServiceAddressesData((String) response), null, 8, null);
            case "PUT_DEFAULT_SERVICE_ADDRESS":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, response -> parseDefaultAccountData((String) response), null, 8, null);
            case "GET_ACCOUNT_BY_ID":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, response -> parseAccountOverviewData((String) response), null, 8, null);
            case "POST_NICK_NAME":
                return ResponseParser.parseResponse$default(this, apiResponse, statusCode, response -> parseNickNameUpdateData((String) response), null, 8, null);
            default:
                // Any tag not listed above is reported as an error built from the status code and
                // the raw body.
                return errorForStatus(statusCode, apiResponse, requestTag);
        }
    }

    /**
     * Reads the array under "Data" into StateInfo items. A body without that key, or with a
     * non-array value there, gives a Success holding an empty list, because optJSONArray returns
     * null in both cases.
     */
    private Result parseStateList(String response) {
        Result result;
        try {
            ArrayList list = new ArrayList<>();
            JSONArray states = new JSONObject(response).optJSONArray("Data");
            if (states == null) {
                states = new JSONArray();
            }
            int count = states.length();
            for (int i = 0; i < count; i++) {
                // optJSONObject yields null for an entry that is not an object, and that null is
                // handed to StateInfo.CREATOR.fromJson as is.
                list.add(StateInfo.CREATOR.fromJson(states.optJSONObject(i)));
            }
            result = new Result.Success<>(list);
        } catch (Exception e) {
            // A body that is not a JSON object makes the JSONObject constructor throw, which leads
            // here.
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    /**
     * The body is never read: any reply that reaches this parser becomes a Success with an empty
     * string payload.
     */
    private Result parseNickNameUpdateData(String response) {
        Result result;
        try {
            result = new Result.Success<>("");
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    /**
     * Like parseNickNameUpdateData, this drops the body and returns a Success holding an empty
     * string.
     */
    private Result parseDefaultAccountData(String response) {
        Result result;
        try {
            result = new Result.Success<>("");
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    /**
     * Passes the raw body through unchanged as the Success payload, so callers receive the server
     * text as it came.
     */
    private Result parseMailingAddressUpdateData(String response) {
        Result result;
        try {
            result = new Result.Success<>(response);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    /**
     * Expects the whole body to be a JSON array of address objects. Entries that are not objects
     * are skipped, so [{...}, 5, {...}] yields two AccountInfo items.
     */
    private Result parseServiceAddressesData(String response) {
        Result result;
        try {
            JSONArray addresses = new JSONArray(response);
            ArrayList list = new ArrayList<>();
            int count = addresses.length();
            for (int i = 0; i < count; i++) {
                JSONObject address = addresses.optJSONObject(i);
                if (address != null) {
                    list.add(AccountInfo.fromJson(address));
                }
            }
            // The session is updated before the Success is built, even when the list is empty. If
            // parsing throws earlier, the session keeps its previous addresses.
            AccountSession.setServiceAddresses(list);
            result = new Result.Success<>(list);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    private Result parseAccountOverviewData(String response) {
        Result result;
        try {
            // The body must be a single JSON object, and AccountVm.fromJson maps its fields.
            AccountVm overview = AccountVm.fromJson(new JSONObject(response));
            result = new Result.Success<>(overview);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    private Result parseLinkedAccountsSummaryData(String response) {
        Result result;
        try {
            // A missing or non-array "linkedAccounts" value becomes an empty array, so the result
            // is a Success with an empty list rather than an error.
            JSONArray accounts = new JSONObject(response).optJSONArray("linkedAccounts");
            if (accounts == null) {
                accounts = new JSONArray();
            }
            ArrayList list = new ArrayList<>(accounts.length());
            int count = accounts.length();
            for (int i = 0; i < count; i++) {
                JSONObject account = accounts.optJSONObject(i);
                if (account != null) {
                    list.add(LinkedAccount.Companion.fromJson(account));
                }
            }
            // Cache the linked accounts locally when any were returned.
            if (!list.isEmpty()) {
                // An empty reply skips this write, so an earlier "linkedAccounts" entry in the
                // Paper book stays as it was.
                Paper.book().write("linkedAccounts", list);
            }
            result = new Result.Success<>(list);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    private Result parsePremiseDetails(String response) {
        Result result;
        try {
            // The body must be a top-level JSON array, and PremiseInfo.fromJsonArray builds the
            // list. An object body makes the JSONArray constructor throw and gives the error
            // result.
            ArrayList list = PremiseInfo.fromJsonArray(new JSONArray(response));
            result = new Result.Success<>(list);
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
