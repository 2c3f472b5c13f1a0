/*
 * Picks a parser for each API response by its request tag and returns the Result that parser
 * builds. Most tags pass a Function1 parser object to an inherited helper (parseContent,
 * parseResultData or parseWithTag) together with the body and HTTP status. GET_PAYMENT_DETAIL,
 * CONVENIENCE FEE and PRE_LOGIN_BILLING_AUTH check the status inline and rewrite or unwrap the
 * body before invoking their parser. Error paths return a Result.Error carrying a message read
 * from the body. Unknown tags go to errorForStatus.
 */
package app.billing3;

import app.apierror.ResponseParser;

import org.json.JSONArray;

import org.json.JSONObject;

import org.json.JSONTokener;

import app.payment.PaymentReference;

import app.result.Result;

import app.text.StringUtils;

import account.session.StringHelpersKt;

import errors.ErrorResults;

import java.util.Objects;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function1;

/**
 * Parses billing and payment API responses, choosing the parser by request tag.
 */
public final class BillingResponseParser extends ResponseParser {

    /**
     * Reads a transaction response given as an object or as an array whose first item is the object.
     * A Status of 1 yields the transaction id, anything else the response's message.
     */
    public static final Result parseTransactionResult(BillingResponseParser parser, String response) {
        Result result;
        try {
            // nextValue reads only the first JSON value, which tells whether the response is an
            // object or an array before it is fully parsed.
            Object value = new JSONTokener(response).nextValue();
            JSONObject json;
            if (value instanceof JSONObject) {
                // The object case parses the whole response string again, so the result is built
                // from a complete JSONObject.
                json = new JSONObject(response);
            } else if (value instanceof JSONArray && ((JSONArray) value).length() > 0) {
                // getJSONObject throws if the first entry is not an object, and the catch then
                // returns the generic error.
                json = ((JSONArray) value).getJSONObject(0);
            } else {
                // Neither an object nor a non-empty array: json stays null and no Status or
                // Message can be read.
                json = null;
            }
            // Status is read as text and converted with a default of 0. Example:
            // {"Status":"1","TransactionID":"X"} takes the success branch, while
            // {"Status":"0","Message":"Declined"} gives Result.Error("Declined", "").
            if (StringHelpersKt.parseIntOr(json != null ? json.optString("Status", "") : null, 0) == 1) {
                // Guards the success branch so optString is never called on a null object.
                JSONObject source = json == null ? new JSONObject() : json;
                PaymentReference reference = new PaymentReference();
                reference.reference = StringHelpersKt.normalize(source.optString("TransactionID", ""));
                result = new Result.Success<>(reference);
            } else {
                String message = null;
                if (json != null) {
                    message = json.optString("Message", "");
                }
                // When json is null, message is still null here and requireNonNull throws, so the
                // catch below turns that case into the generic apology error.
                Objects.requireNonNull(message);
                result = new Result.Error(message, "");
            }
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }

    /**
     * The payment endpoints' result: the same reading as parseTransactionResult.
     */
    public static final Result parsePaymentResult(BillingResponseParser parser, String response) {
        // Delegates directly, so both entry points read a response the same way.
        return parseTransactionResult(parser, response);
    }

    /**
     * Fallback for the error paths: text that is not a JSON object becomes an empty object, so the
     * message lookups below return "" instead of throwing.
     */
    private static JSONObject parseObjectOrEmpty(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    @Override
    public Result<Object> parseResponse(String apiResponse, String requestTag, int statusCode) {
        // The switch uses exact, case-sensitive tag strings, including the one with a space,
        // "CONVENIENCE FEE".
        switch (requestTag) {
            case "GET_E_BILL":
                // Each case builds a new parser bound to this instance and passes it to an
                // inherited helper. The status checks and parser calls happen inside those
                // helpers.
                return parseContent(this, apiResponse, statusCode, new EBillDetailsParser(this), null, 8, null);
            case "SET_BILLING_INFO":
                return parseContent(this, apiResponse, statusCode, new EditEBillDetailsParser(this), null, 8, null);
            case "LEVEL_PAY":
                return parseContent(this, apiResponse, statusCode, new AvgBillParser(this), null, 8, null);
            case "LEVEL_PAY_ENROLL":
                return parseContent(this, apiResponse, statusCode, new EnrollLevelPayParser(this), null, 8, null);
            case "LEVEL_PAY_UN_ENROLL":
                return parseContent(this, apiResponse, statusCode, new UnEnrollLevelPayParser(this), null, 8, null);
            case "DASHBOARD_BILL_COMPARISION":
                return parseResultData(apiResponse, statusCode, new DashboardBillComparisonParser(this));
            case "PAYMENT_EXTENSION":
                return parseContent(this, apiResponse, statusCode, new GetPaymentExtensionParser(this), null, 8, null);
            case "PAYMENT_LOCATION":
                return parseContent(this, apiResponse, statusCode, new PaymentLocationParser(this), null, 8, null);
            case "GET_PAYMENT_CUSTOMER_DETAILS":
                return parseContent(this, apiResponse, statusCode, new PaymentCustomerDetailsParser(this), null, 8, null);
            case "GET_PAYMENT_DETAIL":

                // This case does not use an inherited helper: it checks the HTTP status itself and
                // rewrites the body before invoking the parser.
                Function1 parser = new PaymentDetailParser(this);

                Result result;
                // Only 2xx statuses reach the parser; for example 200 and 299 pass, while 300 and
                // 404 go straight to errorForStatus.
                boolean preconditionSatisfied = 200 <= statusCode && statusCode < 300;
                if (preconditionSatisfied) {
                    try {
                        // Drops the quotes around the payload, then turns escaped quotes into plain ones
                        String regex = "\"";
                        String replacement = Matcher.quoteReplacement("");
                        // Example of the rewrite: a body of "{\"a\":1}" loses every quote to
                        // become {\a\:1}, and each backslash then turns into a quote, giving
                        // {"a":1}.
                        result = (Result) parser.invoke(StringUtils.replace(StringUtils.replace(apiResponse, regex, replacement, false, 4), "\\", "\"", false, 4));
                    } catch (Exception e) {
                        // An exception while rewriting or parsing gives the same status-based
                        // error as a non-2xx response.
                        result = ResponseParser.errorForStatus(this, statusCode, apiResponse, null, 4, null);
                    }
                } else {
                    result = ResponseParser.errorForStatus(this, statusCode, apiResponse, null, 4, null);
                }
                return result;
            case "GET_BILL_HISTORY":
                return parseResultData(apiResponse, statusCode, new BillHistoryDetailsParser(this));
            case "GET_CURRENT_BILL":
                return parseContent(this, apiResponse, statusCode, new CurrentBillDetailsParser(this), null, 8, null);
            case "GET_AUTOPAY":
                return parseResultData(apiResponse, statusCode, new AutoPayParser(this));
            case "ENROLL_AUTOPAY":
            // Enrolling and deleting AutoPay share a parser because both cases fall through to the
            // same return.
            case "DELETE_AUTOPAY":
                return parseResultData(apiResponse, statusCode, new EnrollAutoPayParser(this));
            case "GET_DIRECT_DEBIT":
                return parseContent(this, apiResponse, statusCode, new DirectDebitDetailsParser(this), null, 8, null);
            case "GET_NET_CONFIGURE_BILLING":
                return parseResultData(apiResponse, statusCode, new BillConfigParser(this));
            case "GET_BANNERS":
                return parseContent(this, apiResponse, statusCode, new BannerDetailsParser(this), null, 8, null);

            case "GET_BILLING_POPUP_DETAILS":
                return parseContent(this, apiResponse, statusCode, new BillingPopupParser(this), null, 8, null);
            case "BILLING_QUERIES":
                return parseContent(this, apiResponse, statusCode, new BillingQueriesParser(this), null, 8, null);

            case "SET_BUDGET_MY_BILL_DATA":
                return parseContent(this, apiResponse, statusCode, new SetBudgetMyBillDataParser(this), null, 8, null);
            case "GET_BUDGET_MY_BILL_DATA":
                return parseContent(this, apiResponse, statusCode, new GetMyBudgetBillDataParser(this), null, 8, null);
            case "GET_BILL_SUMMERY":
                return parseResultData(apiResponse, statusCode, new BillingSummerParser(this));

            case "CONVENIENCE FEE":
                Function1 parser1 = new ConvenienceFeeParser(this);
                Result result1;
                // The HTTP status gates first; a second status read from the body's "statusCode"
                // field must also be 2xx before the parser runs.
                boolean continuationSatisfied = 200 <= statusCode && statusCode < 300;
                if (continuationSatisfied) {
                    try {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        // A missing or non-numeric "statusCode" field becomes 0, which fails the
                        // 2xx check and leads to the error branch.
                        int responseStatus = StringHelpersKt.parseIntOr(responseJSON.optString("statusCode", ""), 0);
                        if (200 <= responseStatus && responseStatus < 300) {
                            // With no "content" key the parser gets an empty object. With a
                            // "content" key, optString gives its text form, or "" if the value is
                            // null.
                            String apiResponseData = "{}";
                            if (responseJSON.has("content")) {
                                apiResponseData = responseJSON.optString("content", "");
                            }
                            result1 = (Result) parser1.invoke(apiResponseData);
                        } else {
                            // Example: a body of {"statusCode":"500","error":{"message":"Fee
                            // unavailable"}} produces Result.Error("Fee unavailable", "").
                            JSONObject error = responseJSON.optJSONObject("error");
                            String message;
                            // optString with a default never returns null, so the top-level
                            // "message" is used only when there is no "error" object.
                            if (error == null || (message = error.optString("message", "")) == null) {
                                message = responseJSON.optString("message", "");
                            }
                            result1 = new Result.Error(message, "");

                        }
                    } catch (Exception ex) {
                        // The response is parsed again here. A body that is not JSON reads as an
                        // empty object.
                        JSONObject responseJSON = parseObjectOrEmpty(apiResponse);

                        // Same message lookup as in the branch above, applied to the reparsed
                        // object; a body that is not JSON yields an empty message.
                        JSONObject error = responseJSON.optJSONObject("error");
                        String message;
                        if (error == null || (message = error.optString("message", "")) == null) {
                            message = responseJSON.optString("message", "");
                        }
                        result1 = new Result.Error(message, "");

                    }
                } else {
                    // For a non-2xx HTTP status the parser is skipped and only an error message is
                    // taken from the body.
                    try {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject error = responseJSON.optJSONObject("error");
                        String message;
                        if (error == null || (message = error.optString("message", "")) == null) {
                            message = responseJSON.optString("message", "");
                        }
                        result1 = new Result.Error(message, "");

                    } catch (Exception ex) {
                        // Reached when the body is not a JSON object; parseObjectOrEmpty gives an
                        // empty object, so the message is "".
                        JSONObject responseJSON = parseObjectOrEmpty(apiResponse);
                        JSONObject error = responseJSON.optJSONObject("error");
                        String message;
                        if (error == null || (message = error.optString("message", "")) == null) {
                            message = responseJSON.optString("message", "");
                        }
                        result1 = new Result.Error(message, "");

                    }
                }
                return result1;
            // Same flow as CONVENIENCE FEE, except the body's status field is named "status_code"
            // and the payload is taken from "result".
            case "PRE_LOGIN_BILLING_AUTH":
                Function1 parser2 = new OneTimePaymentParser(this);
                Result result2;
                boolean continuationSatisfied1 = 200 <= statusCode && statusCode < 300;
                if (continuationSatisfied1) {
                    try {

                        JSONObject responseJSON = new JSONObject(apiResponse);

                        int responseStatus = StringHelpersKt.parseIntOr(responseJSON.optString("status_code", ""), 0);
                        if (200 <= responseStatus && responseStatus < 300) {
                            // "{}" is what the parser receives when the body has no "result" key.
                            String makePaymentResponse = "{}";
                            if (responseJSON.has("result")) {
                                // Takes the first entry of
                                // result.objOneTimePaymentVerificationResponse as text. If the
                                // array is missing or empty, or result is not an object, the chain
                                // throws and the catch returns an error from the body's message.
                                makePaymentResponse = new JSONObject(apiResponse).optJSONObject("result")
                                        .optJSONArray("objOneTimePaymentVerificationResponse").get(0).toString();
                            }


                            result2 = (Result) parser2.invoke(makePaymentResponse);
                        } else {
                            JSONObject error = responseJSON.optJSONObject("error");
                            String message;
                            if (error == null || (message = error.optString("message", "")) == null) {
                                message = responseJSON.optString("message", "");
                            }
                            result2 = new Result.Error(message, "");

                        }
                    } catch (Exception ex) {
                        // A body that is not a JSON object reparses as empty, giving an empty
                        // error message.
                        JSONObject responseJSON = parseObjectOrEmpty(apiResponse);
                        JSONObject error = responseJSON.optJSONObject("error");
                        String message;
                        if (error == null || (message = error.optString("message", "")) == null) {
                            message = responseJSON.optString("message", "");
                        }
                        result2 = new Result.Error(message, "");

                    }
                } else {
                    // A non-2xx HTTP status never reaches OneTimePaymentParser; only the error
                    // message is read from the body.
                    try {
                        JSONObject responseJSON = new JSONObject(apiResponse);
                        JSONObject error = responseJSON.optJSONObject("error");
                        String message;
                        if (error == null || (message = error.optString("message", "")) == null) {
                            message = responseJSON.optString("message", "");
                        }
                        result2 = new Result.Error(message, "");

                    } catch (Exception ex) {
                        JSONObject responseJSON = parseObjectOrEmpty(apiResponse);
                        JSONObject error = responseJSON.optJSONObject("error");
                        String message;
                        if (error == null || (message = error.optString("message", "")) == null) {
                            message = responseJSON.optString("message", "");
                        }
                        result2 = new Result.Error(message, "");

                    }
                }
                return result2;

            case "MAKE_PAYMENT":
                return parseResultData(apiResponse, statusCode, new MakePaymentResponseRetryParser(this));
            case "ONE_TIME_PAYMENT":
                return parseResultData(apiResponse, statusCode, new MakePaymentResponseParser(this));
            case "PRE_LOGIN_PAYMENTS":
                return parseResultData(apiResponse, statusCode, new MakePaymentParser(this));
            // These tags go through parseWithTag, which also receives the request tag itself.
            case "IL-CX_035":
                return parseWithTag(apiResponse, statusCode, new PaymentPlanEligibilityParser(this), requestTag);
            case "IL-CX_036":
                return parseWithTag(apiResponse, statusCode, new PaymentPlanDetailParser(this), requestTag);
            case "IL-CX_037":
                return parseWithTag(apiResponse, statusCode, new ResponseFlagParser2(this), requestTag);
            case "IL-CX_038":
                return parseWithTag(apiResponse, statusCode, new PaymentPlanStatusParser(this), requestTag);
            // Both tags parse their body with the same ViewBillDataUrlParser.
            case "IL-CX_039":
            case "IL-CX_040":
                return ResponseParser.parseContent(this, apiResponse, statusCode, new ViewBillDataUrlParser(this), null, 8, null);
            case "IL-CX_041":
                return parseWithTag(apiResponse, statusCode, new AchEligibilityParser(this), requestTag);
            case "IL-CX_043":
                return parseWithTag(apiResponse, statusCode, new PendingAchParser(this), requestTag);
            case "IL-CX_045":
                return parseWithTag(apiResponse, statusCode, new PaymentOtherDatesParser(this), requestTag);
            case "IL-CX_047":
                return parseWithTag(apiResponse, statusCode, new ResponseFlagParser2(this), requestTag);
            case "IL-CX_048":
                return ResponseParser.parseContent(this, apiResponse, statusCode, new BillsAndPaymentsDataParser(this), null, 8, null);
            case "IL-CX_049":
                return parseWithTag(apiResponse, statusCode, new RegisteredBankAccountsParser(this), requestTag);
            case "IL-CX_050":
                return parseWithTag(apiResponse, statusCode, new EditAutoPayParser(this), requestTag);
            case "IL-CX_052":
                return parseWithTag(apiResponse, statusCode, new SetAutoPayParser(this), requestTag);
            case "IL-CX_053":
                return parseWithTag(apiResponse, statusCode, new ResponseFlagParser2(this), requestTag);
            case "IL-CX_054":
                return parseWithTag(apiResponse, statusCode, new UpdateAutoPayParser(this), requestTag);
            case "IL-CX_060":
                return parseWithTag(apiResponse, statusCode, new AvailableBudgetPlansParser(this), requestTag);
            case "IL-CX_061":
                return parseWithTag(apiResponse, statusCode, new SetElneLioParser(this), requestTag);
            case "IL-CX_062":
                return parseWithTag(apiResponse, statusCode, new CancelElneLioParser(this), requestTag);
            case "IL-CX_063":
                return parseWithTag(apiResponse, statusCode, new ElneLioEligibilityParser(this), requestTag);
            case "IL-CX_064":
                return ResponseParser.parseContent(this, apiResponse, statusCode, new EligibilityParser(this), null, 8, null);
            case "IL-CX_065":
                return ResponseParser.parseContent(this, apiResponse, statusCode, new ResponseFlagParser2(this), null, 8, null);
            case "IL-CX_070":
                return ResponseParser.parseContent(this, apiResponse, statusCode, new GuestPaymentEligibilityParser(this), null, 8, null);

            // Any tag not listed above returns the status-based error instead of being parsed.
            default:
                return errorForStatus(this, statusCode, apiResponse, null, 4, null);
        }
    }
}
