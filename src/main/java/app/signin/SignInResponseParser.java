/*
 * Chooses a parse function by request tag and hands it, with the body and status code, to the
 * inherited parseResultData. Problem sign-in bodies are read as a JSON array whose first object
 * must carry "Message". Forgot-username and forgot-password bodies both go through one function
 * that reads "Status", "UserInfo" and "Message". Neither invoke catches exceptions, so a body that
 * is not valid JSON leaves invoke as an exception.
 */
package app.signin;

import org.json.JSONArray;
import org.json.JSONObject;
import app.apierror.ResponseParser;
import app.result.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
public final class SignInResponseParser extends ResponseParser {
    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int statusCode) {
        Intrinsics.checkNotNullParameter(apiResponse, "apiResponse");
        Intrinsics.checkNotNullParameter(requestTag, "requestTag");
        // The hash code picks a case and equals confirms the tag, so a different string with the
        // same hash falls through to the unknown-response handler.
        switch (requestTag.hashCode()) {
            case -604935897:
                if (requestTag.equals("PROBLEM_SIGN_IN")) {
                    return parseResultData(apiResponse, statusCode, new ProblemSignInParseFunction(this));
                }
                break;
            case 1368644466:
                if (requestTag.equals("FORGOT_PASSWORD_TAG")) {
                    return parseResultData(apiResponse, statusCode, new ForgotResponseParseFunction(this));
                }
                break;
            case 1809585197:
                if (requestTag.equals("FORGOT_USERNAME_TAG")) {
                    return parseResultData(apiResponse, statusCode, new ForgotResponseParseFunction(this));
                }
                break;
        }
        // Any other tag is passed, with the status and body, to the base class's unknown-response
        // handler.
        return ResponseParser.handleUnknownResponse$default(this, statusCode, apiResponse, null, 4, null);
    }

    public static final class ProblemSignInParseFunction extends FunctionReferenceImpl implements Function1 {
        public ProblemSignInParseFunction(Object obj) {
            super(1, obj, SignInResponseParser.class, "parseForProblemSignIn", "parseForProblemSignIn(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object obj) {
            String response = (String) obj;
            // The body must be a JSON array. For example, [] falls back to an empty object, has no
            // "Message" and gives the generic Error, while [{"Message":"Sent"}] gives
            // Success("Sent").
            JSONObject json = new JSONArray(response).optJSONObject(0);
            if (json == null) {
                json = new JSONObject();
            }
            return json.has("Message") ? new Result.Success<>(json.optString("Message", ""))
                    : new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
    }

    public static final class ForgotResponseParseFunction extends FunctionReferenceImpl implements Function1 {
        public ForgotResponseParseFunction(Object obj) {
            super(1, obj, SignInResponseParser.class, "parseResponseforForgot", "parseResponseforForgot(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object invoke(Object obj) {
            String response = (String) obj;
            JSONObject json = new JSONObject(response);
            Result result;
            // A missing "Status" reads as 0. Status 1 takes precedence over the other checks; for
            // example, {"Status":1,"Message":"Sent"} gives Success("Sent").
            if (json.optInt("Status", 0) == 1) {
                String message = json.optString("Message", "");
                result = new Result.Success<>(message);
            } else if (json.has("UserInfo") && json.has("Message")) {
                // Here "Message" holds an array whose first entry carries the text
                JSONArray messages = json.optJSONArray("Message");
                // For example, {"UserInfo":{},"Message":[{"Message":"Found"}]} gives
                // Success("Found"). A plain string "Message" is not an array, so it ends up as
                // Success("").
                JSONObject first = (messages == null ? new JSONArray() : messages).optJSONObject(0);
                String message = (first == null ? new JSONObject() : first).optString("Message", "");
                result = new Result.Success<>(message);
            } else if (json.has("Message")) {
                // Without Status 1 or UserInfo, the server's message is reported as an Error.
                String message = json.optString("Message", "");
                result = new Result.Error(message, "");
            } else {
                // When there is no "Message" at all, the generic text is used instead.
                result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                        "");
            }
            return result;
        }
    }
}
