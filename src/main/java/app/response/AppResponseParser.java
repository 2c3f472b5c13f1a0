/*
 * Chooses how to parse an API response from its request tag. Each known tag maps to a one-argument
 * parser function, which the inherited parseResponse, parseWithDefaults or parseResultData helper
 * applies to the body and status code. The IPIFY_TAG case is handled inline and stores the
 * caller's IP address on the global access object. Every other tag falls through to
 * errorForStatus.
 */
package app.response;

import app.apierror.ResponseParser;
import app.result.Result;
import com.pelnelio.scm.application.GlobalAccess;
import org.json.JSONObject;

/**
 * Request-tag dispatched response parser.
 */
public final class AppResponseParser extends ResponseParser {

    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int statusCode) {
        switch (requestTag) {
            case "IL-CX_022":
                return parseResponse(apiResponse, statusCode, new UserLoginParser(this), requestTag);
            case "IL-CX_023":
                return parseResponse(apiResponse, statusCode, new AccountMeParser(this), requestTag);
            case "IL-CX_024":
                return parseResponse(apiResponse, statusCode, new SuccessFlagParserCx024(this), requestTag);
            case "IL-CX_026":
                return parseResponse(apiResponse, statusCode, new SuccessFlagParserCx026(this), requestTag);

            case "IL-CX_034":
                return parseResponse(apiResponse, statusCode, new SuccessFlagParserCx034(this), requestTag);

            case "GET_MAINTENANCE_TAG":
                // Request tag left at its default (mask 8).
                return parseWithDefaults(this, apiResponse, statusCode, new MaintainanceParser(this), null, 8, null);

            case "LOGIN_AUTH_TAG":
                return parseResultData(apiResponse, statusCode, new LoginResponseParser(this));
            case "SUPPORTED_LANGUAGES":
                return parseResultData(apiResponse, statusCode, new SupportedLanguagesParser(this));

            case "GET_ACCOUNT_ADDRESS_TAG":
                return parseResultData(apiResponse, statusCode, new AccountAddressParser(this));

            // This case always yields a success and never an error. A 2xx status with a parsable
            // body returns the "ip" field, or "" when that field is absent. Bad JSON or a status
            // outside 200–299 returns "", so status 304 returns "" and leaves the stored address
            // untouched.
            case "IPIFY_TAG": {
                Result result;
                if (200 <= statusCode && statusCode < 300) {
                    try {
                        String optString = new JSONObject(apiResponse).optString("ip", "");
                        // The address is stored only when a global instance exists, but it is
                        // returned either way.
                        GlobalAccess companion = GlobalAccess.getInstance();
                        if (companion != null) {
                            companion.ipAddress = optString;
                        }
                        result = new Result.Success(optString);
                    } catch (Exception unused) {
                        result = new Result.Success("");
                    }
                } else
                    result = new Result.Success("");

                return result;
            }
            default:
                break;
        }
        // Only tags with no case above reach this line, since every case returns.
        return errorForStatus(statusCode, apiResponse, requestTag);
    }
}
