/*
 * Reads the "user" object of a login response into a user profile and wraps it in a success for
 * the IL-CX_022 tag. Malformed JSON or any failure while building the profile becomes the
 * service-unavailable error through Strings.toError.
 */
package app.response;

import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONObject;
import userprofile.UserProfile;

public final class UserLoginParser extends FunctionReferenceImpl implements Function1 {
    public UserLoginParser(Object receiver) {
        super(1, receiver, AppResponseParser.class, "parseNiSourceLoginData", "parseNiSourceLoginData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<UserProfile> invoke(Object p0) {
        String data = (String) p0;
        Result result;
        try {
            JSONObject root = new JSONObject(data);
            // When "user" is absent, this yields null, and that null goes straight to fromJson.
            JSONObject user = root.optJSONObject("user");

            UserProfile profile = UserProfile.fromJson(user);

            result = new Result.Success(profile);
        } catch (Exception e) {
            result = Strings.toError(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}
