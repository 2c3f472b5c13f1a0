/*
 * Accepts the update-preference content string and returns it unchanged inside Result.Success,
 * with no parsing.
 */
package app.api;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import app.result.Result;
import common.Strings;

/**
* Function for parsing update preference API response.
*/
public final class ParseUpdatePreferenceFunction extends FunctionReferenceImpl implements Function1 {
    public ParseUpdatePreferenceFunction(Object object) {
        super(1, object, ScmResponseParser.class,
                "parsUpdatePreferenceResponse",
                "parsUpdatePreferenceResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
    @Override
    public Object invoke(Object json) {
        return invoke((String) json);
    }

    public Result<? extends String> invoke(String json) {
        // A null argument throws here, outside the try, instead of producing an error Result.
        Intrinsics.checkNotNullParameter(json, "p0");
        try {

            // When called from ScmResponseParser.parseResponseBody, this string is the body's
            // Content value, or "{}" if the body has no Content key.
            return new Result.Success<>(json);
        } catch (Exception ex) {
            return Strings.toError(
                    ex, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
