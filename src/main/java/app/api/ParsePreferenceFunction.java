/*
 * Parses the preferences content string into NotificationPreferences. It builds a JSONObject and
 * passes it to NotificationPreferences.CREATOR.parseSettings, then wraps the result in
 * Result.Success. Malformed JSON, or any exception thrown by parseSettings, is caught and turned
 * into an error Result with the generic unavailable message through Strings.toError.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;
import app.notifications.model.NotificationPreferences;
import app.result.Result;
import common.Strings;

/**
* Function for parsing preference API response.
*/
public final class ParsePreferenceFunction extends FunctionReferenceImpl implements Function1 {
    public ParsePreferenceFunction(Object object) {
        super(1, object, ScmResponseParser.class,
                "parsPreferenceResponse",
                "parsPreferenceResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
    @Override
    public Object invoke(Object json) {
        return invoke((String) json);
    }

    public Result<? extends NotificationPreferences> invoke(String json) {
        // A null json fails here with the null-check exception, which is thrown before the try
        // block and so is not converted into an error Result.
        Intrinsics.checkNotNullParameter(json, "p0");
        try {
        JSONObject resultJSON = new JSONObject(json);
        NotificationPreferences.NotificationPreferencesCreator creator =
                NotificationPreferences.CREATOR;
        NotificationPreferences notificationPreferences = creator.parseSettings(resultJSON);
            return new Result.Success<>(notificationPreferences);
        } catch (Exception ex) {
            return Strings.toError(
                    ex, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
