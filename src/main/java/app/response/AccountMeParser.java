/*
 * Reads the "account" object of a JSON response into a user profile and returns it as a success
 * for the IL-CX_023 tag. Malformed JSON or a failure while building the profile becomes the
 * service-unavailable error through Strings.toError.
 */
package app.response;

import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONObject;
import userprofile.UserProfile;

public final class AccountMeParser extends FunctionReferenceImpl implements Function1 {
    public AccountMeParser(Object receiver) {
        super(1, receiver, AppResponseParser.class, "parseNiSourceAccountMe", "parseNiSourceAccountMe(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<UserProfile> invoke(Object p0) {
        String data = (String) p0;
        Result result;
        try {
            // When "account" is absent, optJSONObject yields null, and that null goes straight to
            // fromJson.
            UserProfile profile = UserProfile.fromJson(new JSONObject(data).optJSONObject("account"));
            result = new Result.Success(profile);
        } catch (Exception e) {
            result = Strings.toError(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}
