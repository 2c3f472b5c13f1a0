/*
 * Routes each payment request tag to its response parser and returns the outcome as a Result.
 * parseResponse uses one of three pipelines: the inherited parseResultDataOrDefault and
 * parseResultData, or parseHttpResponse here, which unwraps an envelope with its own "statusCode"
 * and passes "content" to a parser object built with this instance as receiver. The auth-token tag
 * is handled inline, unknown tags get an error from errorForStatusOrDefault, and a null tag throws
 * NullPointerException from the string switch.
 */
package app.billing.api;

import org.json.JSONObject;

import account.session.StringHelpersKt;

import kotlin.jvm.functions.Function1;

import app.result.Result;

import app.apierror.ResponseParser;

import userprofile.UserInfo;

/**
 * Parses payment-family JSON responses and converts them into typed {@link Result} values.
 *
 * <p>Each request tag is routed to a parser for payment methods, bank accounts, payment plans,
 * convenience fees or payment transactions.</p>
 */
public final class PaymentResponseParser extends ResponseParser {

    /**
     * Parses a payment operation response based on the request tag.
     * Routes to specialized parsers for each payment operation type.
     *
     * @param apiResponse The raw API response string
     * @param requestTag The operation tag (payment methods, bank accounts, payment plans, etc.)
     * @param httpStatus The HTTP status code
     * @return Typed Result object containing parsed payment data or error information
     */
    @Override
    public Result<Object> parseResponse(String apiResponse, String requestTag, int httpStatus) {
        // Route to specialized parser based on operation type
        switch (requestTag) {
            // Tags sent through parseResultDataOrDefault pass this parser, the raw body, the HTTP
            // status and a content parser; the trailing null, 8, null arguments are the same for
            // every such tag.
            case "VALIDATE_BANK_DETAILS": return ResponseParser.parseResultDataOrDefault(this, apiResponse, httpStatus, new NachaValidationParser(this), null, 8, null);
            case "CHECK_USER_EXISTENCE": return parseHttpResponse(apiResponse, httpStatus, new UserStatusParser(this));
            case "CREATE_PAYMENT_USER": return parseHttpResponse(apiResponse, httpStatus, new CreateUserParser(this));
            case "GET_CONVENIENCE_FEE": return parseHttpResponse(apiResponse, httpStatus, new ConvenienceFeeParser(this));
            // The three payment tags fall through to one case and share the same transaction
            // mapping.
            case "MAKE_PRE_LOGIN_TOKENIZED_PAYMENT":
            case "MAKE_POST_LOGIN_CARD_PAYMENT":
            case "MAKE_PRE_LOGIN_PAYMENT": return parseHttpResponse(apiResponse, httpStatus, new PaymentResponseMapper(this));
            case "GET_PAYMENT_METHOD_TAG": return parseResultData(apiResponse, httpStatus, new PaymentMethodListParser(this));
            // These five tags share SuccessFailedParser, which forwards the body to
            // parseResponseWithSuccessFailed on this instance.
            case "ADD_PAYMENT_METHOD_BANK":
            case "UPDATE_PAYMENT_METHOD_TAG":
            case "UPDATE_DEFAULT_CARD_TAG":
            case "DELETE_CREDIT_CARD_TAG":
            case "UPDATE_CREDIT_CARD_TAG": return parseResultData(apiResponse, httpStatus, new SuccessFailedParser(this));
            case "ADD_CARD": return parseHttpResponse(apiResponse, httpStatus, new CardAddedParser(this));
            case "UPDATE_CARD": return parseHttpResponse(apiResponse, httpStatus, new CardUpdatedParser(this));
            case "DELETE_CARD": return parseHttpResponse(apiResponse, httpStatus, new DeleteCardParser(this));
            case "CANCEL_PAYMENT_PLAN": return ResponseParser.parseResultDataOrDefault(this, apiResponse, httpStatus, new CancelPaymentPlanParser(this), null, 8, null);
            // Saving, listing, re-pointing and schedule generation all reuse
            // PaymentPlanListParser, so each returns an ItemCollection on success.
            case "SAVE_PAYMENT_PLAN": return ResponseParser.parseResultDataOrDefault(this, apiResponse, httpStatus, new PaymentPlanListParser(this), null, 8, null);
            case "GET_CUSTOMER_PAYMENT_PLAN": return ResponseParser.parseResultDataOrDefault(this, apiResponse, httpStatus, new PaymentPlanListParser(this), null, 8, null);
            case "GET_PAYMENT_METHOD_FOR_PAYMENT_PLAN": return ResponseParser.parseResultDataOrDefault(this, apiResponse, httpStatus, new PaymentPlanMethodParser(this), null, 8, null);
            case "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN": return ResponseParser.parseResultDataOrDefault(this, apiResponse, httpStatus, new PaymentPlanListParser(this), null, 8, null);
            case "IL-CX_044": return ResponseParser.parseResultDataOrDefault(this, apiResponse, httpStatus, new OneTimeBankPaymentParser(this), null, 8, null);
            case "DELETE_BANK_PROFILE": return ResponseParser.parseResultDataOrDefault(this, apiResponse, httpStatus, new DeleteBankProfileParser(this), null, 8, null);
            case "GENERATE_BILL_SCHEDULE": return ResponseParser.parseResultDataOrDefault(this, apiResponse, httpStatus, new PaymentPlanListParser(this), null, 8, null);
            case "GET_UNPAID_BILLS": return ResponseParser.parseResultDataOrDefault(this, apiResponse, httpStatus, new UnpaidBillsParser(this), null, 8, null);
            case "GET_ALL_PROFILE": return parseHttpResponse(apiResponse, httpStatus, new GetAllProfileParser(this));
            case "GET_ROUTING_NUMBER": return parseHttpResponse(apiResponse, httpStatus, new RoutingNumberParser(this));
            // The token body is read directly, with no check of the HTTP status or of an envelope.
            case "GET_AUTHTOKEN_TAG": {
                Result contentResult;
                // parseOrEmpty means a malformed body simply lacks "access_token" and ends as the
                // "Token not received" error.
                JSONObject jsonObject = parseOrEmpty(apiResponse);

                if (jsonObject.has("access_token")) {
                    app.payment2.TimedValue loginData = new app.payment2.TimedValue();
                    // Only the access token is kept: the payment token (SessionManager.profileData) the view models read.
                    loginData.value = jsonObject.optString("access_token", "");
                    // token type and expiry are read but not kept
                    jsonObject.optString("token_type", "");
                    jsonObject.optLong("expires_in", 3600L);
                    contentResult = new Result.Success<>(loginData);
                } else {
                    contentResult = new Result.Error("Token not received", "");
                }
                return contentResult;
            }
        }

        // Return error for unknown payment operation types
        return ResponseParser.errorForStatusOrDefault(this, httpStatus, apiResponse, null, 4, null);
    }

    /**
     * Parses HTTP response and delegates content parsing.
     * A 2xx HTTP status with a 2xx "statusCode" hands the "content" body to the parser;
     * everything else becomes an error carrying the message and reason code.
     */
    public final <T> Result<T> parseHttpResponse(String response,
                                                 int httpStatus,
                                                 Function1<? super String, ? extends Result<? extends T>> parser) {
        // Only a 2xx HTTP status reaches the envelope checks; a 404, for example, goes straight to
        // the error branch at the bottom with statusCode 404.
        if (200 <= httpStatus && httpStatus < 300) {
            try {
                JSONObject responseJSON = new JSONObject(response);
                // The body carries its own status as "statusCode"; a missing one yields "",
                // converted with fallback 0, which fails the 2xx check below.
                int statusCode = StringHelpersKt.toInt(responseJSON.optString("statusCode", ""), 0);

                // With HTTP 200, a "statusCode" of "201" passes and the parser runs, while "400"
                // builds an error instead.
                if (200 <= statusCode && statusCode < 300) {
                    // optString turns a nested "content" object into its JSON text, which the
                    // parser then parses itself; a missing "content" hands the parser "{}".
                    String responseJson = responseJSON.has("content")
                            ? new JSONObject(response).optString("content", "")
                            : "{}";
                    // Exceptions thrown by the parser itself are caught below and reported like a
                    // broken envelope.
                    Result result = parser.invoke(responseJson);
                    return result;
                } else {
                    // The error text is chosen in order: non-blank "content.responseText", then
                    // "error.message", then the top-level "message".
                    JSONObject contentJSON = responseJSON.optJSONObject("content");
                    String contentResponse = contentJSON != null ? contentJSON.optString("responseText", "") : null;
                    JSONObject errorJson = responseJSON.optJSONObject("error");

                    Result result;
                    if (StringHelpersKt.isNotBlank(contentResponse)) {
                        result = new Result.Error(StringHelpersKt.trimmedOrEmpty(contentResponse), null, 2);
                    } else {
                        // When an "error" object exists its "message" wins even if empty, because
                        // optString returns "" there and the fallback only fires when "error" is
                        // absent.
                        String errorMessage = errorJson != null
                                ? errorJson.optString("message", "")
                                : null;
                        if (errorMessage == null) {
                            errorMessage = responseJSON.optString("message", "");
                        }
                        result = new Result.Error(errorMessage, "");
                    }

                    // The reason follows the same rule, "error.reason" if "error" is an object,
                    // else "scmReasonCode", and is stored through setMessage after the error text
                    // was chosen.
                    String reason = errorJson != null ? errorJson.optString("reason", "") : null;
                    if (reason == null) {
                        reason = responseJSON.optString("scmReasonCode", "");
                    }
                    result.setMessage(reason);
                    // Here statusCode records the body's own code, such as 400, not the 2xx HTTP
                    // status.
                    result.statusCode = statusCode;
                    return result;
                }
            } catch (Exception e) {
                // The body is re-read with parseOrEmpty, so a malformed envelope still yields an
                // error with empty text instead of a second exception.
                JSONObject responseJSON = parseOrEmpty(response);
                JSONObject errorJson = responseJSON.optJSONObject("error");
                String errorMessage = errorJson != null
                        ? errorJson.optString("message", "")
                        : null;
                if (errorMessage == null) {
                    errorMessage = responseJSON.optString("message", "");
                }
                Result result = new Result.Error(errorMessage, "");
                String reason = errorJson != null ? errorJson.optString("reason", "") : null;
                if (reason == null) {
                    reason = responseJSON.optString("scmReasonCode", "");
                }
                result.setMessage(reason);
                // In this path the recorded statusCode is the HTTP status, since the body's own
                // code may never have been read.
                result.statusCode = httpStatus;
                return result;
            }
        } else {
            // HTTP-level error
            JSONObject responseJSON = parseOrEmpty(response);
            JSONObject errorJson = responseJSON.optJSONObject("error");

            // Prefer error.message, fall back to the top-level message
            String errorMessage = errorJson != null
                    ? errorJson.optString("message", "")
                    : null;
            if (errorMessage == null) {
                errorMessage = responseJSON.optString("message", "");
            }

            Result result = new Result.Error(errorMessage, "");
            // For a 503 reply, for example, statusCode is 503 and the text comes from the body if
            // it parses, else it is "".
            result.statusCode = httpStatus;

            // Prefer error.reason, fall back to scmReasonCode
            String reason = errorJson != null ? errorJson.optString("reason", "") : null;
            if (reason == null) {
                reason = responseJSON.optString("scmReasonCode", "");
            }
            result.setMessage(reason);
            return result;
        }
    }

    /**
     * Gives an empty object for any body org.json cannot parse, including null, so callers can use
     * opt lookups without their own try blocks.
     */
    private static JSONObject parseOrEmpty(String response) {
        try {
            return new JSONObject(response);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
