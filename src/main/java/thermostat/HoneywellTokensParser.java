/*
 * Reads the saved Honeywell tokens: invoke takes the first object of a JSON array, passes its
 * token fields through StringHelpersKt.decode and returns a DeviceName in Result.Success whose
 * name holds the decoded refresh token.
 */
package thermostat;

import app.account.DeviceName;

import common.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import app.result.Result;

import account.session.StringHelpersKt;

public final class HoneywellTokensParser extends FunctionReferenceImpl implements Function1 {
    public HoneywellTokensParser(Object receiver) {
        super(1, receiver, ThermostatResponseRouter.class, "parseHoneyWellTokensData", "parseHoneyWellTokensData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Result result;
        try {
            // An empty array or a body that is not an array throws here, which produces the error
            // result instead of a DeviceName.
            JSONObject jsonObject = new JSONArray(json).getJSONObject(0);
            DeviceName tokens = new DeviceName();
            // A missing "RefreshToken" becomes the empty string before decoding, and only this
            // decoded value is stored in the result.
            tokens.name = StringHelpersKt.decode(jsonObject.optString("RefreshToken", ""));
            StringHelpersKt.decode(jsonObject.optString("AccessToken", ""));
            StringHelpersKt.decode(jsonObject.optString("LoginToken", ""));
            result = new Result.Success<>(tokens);
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
