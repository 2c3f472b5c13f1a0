package app.signin;

import an.a_2;
import an.c_2;
import app.apierror.ResponseParser;
import app.result.Result;
import m7.e_2;
import rl.l_2;

/**
 * Parses sign-in help responses. Both forgot tags share one parse function, and problem sign-in
 * has its own.
 */
public final class SignInResponseParser extends ResponseParser {
    @Override
    public Result<Object> parse(String apiResponse, String requestTag, int statusCode) {
        e_2.o(apiResponse, "apiResponse");
        e_2.o(requestTag, "requestTag");
        // The hash only narrows the choice. The equals check in each case confirms the tag, since
        // different strings can share a hash.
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
        // Tags not matched above go to the shared unknown-response handling with the status code
        // and body.
        return ResponseParser.handleUnknownResponse$default(this, statusCode, apiResponse, null, 4, null);
    }

    public static final class ProblemSignInParseFunction extends sl.e_2 implements l_2 {
        public ProblemSignInParseFunction(Object obj) {
            super(1, obj, SignInResponseParser.class, "parseForProblemSignIn", "parseForProblemSignIn(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        /**
         * The body is read as an array and only its first object is used. A missing "Message"
         * gives the generic error. This method has no try/catch, so parse exceptions propagate to
         * the caller.
         */
        @Override
        public Object d(Object obj) {
            String response = (String) obj;
            c_2 json = new a_2(response).j(0);
            if (json == null) {
                json = new c_2();
            }
            return json.a.containsKey("Message") ? new Result.Success<>(json.x("Message", ""))
                    : new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
    }

    public static final class ForgotResponseParseFunction extends sl.e_2 implements l_2 {
        public ForgotResponseParseFunction(Object obj) {
            super(1, obj, SignInResponseParser.class, "parseResponseforForgot", "parseResponseforForgot(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
        }

        @Override
        public Object d(Object obj) {
            String response = (String) obj;
            c_2 json = new c_2(response);
            Result result;
            // Status 1 is checked first, so it wins even when "UserInfo" is also present.
            if (json.s("Status", 0) == 1) {
                String message = json.x("Message", "");
                result = new Result.Success<>(message);
            } else if (json.a.containsKey("UserInfo") && json.a.containsKey("Message")) {
                // Here "Message" holds an array whose first entry carries the text
                a_2 messages = json.t("Message");
                c_2 first = (messages == null ? new a_2() : messages).j(0);
                String message = (first == null ? new c_2() : first).x("Message", "");
                result = new Result.Success<>(message);
            } else if (json.a.containsKey("Message")) {
                String message = json.x("Message", "");
                result = new Result.Error(message, "");
            } else {
                result = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                        "");
            }
            return result;
        }
    }
}
