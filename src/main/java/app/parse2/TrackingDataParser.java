/*
 * Returns the raw tracking response text unchanged in a success Result for SERVICE_TRCKING_TAG,
 * without any parsing.
 */
package app.parse2;

import java.util.Objects;

import app.result.Result;

import common.Strings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class TrackingDataParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        // A null response throws here; any non-null text, whatever its format, succeeds.
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ResponseParser) receiver);
        Result<String> result;
        try {
            result = new Result.Success<String>(response);
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;

    }    public TrackingDataParser(Object receiver) {
        // Binds the reference to the dispatching ResponseParser, which invoke casts and
        // null-checks on each call.
        super(1, receiver, ResponseParser.class, "parseTrackingData", "parseTrackingData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
