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
    public Object invoke(Object p1) {
        return invoke((String) p1);
    }

    public Result<? extends String> invoke(String p1) {
        Intrinsics.checkNotNullParameter(p1, "p0");
        try {

            // Passes the Content string through unchanged. It is "{}" when the response had no
            // Content, so success never depends on the body's shape.
            return new Result.Success<>(p1);
        } catch (Exception ex) {
            return Strings.toError(
                    ex, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
