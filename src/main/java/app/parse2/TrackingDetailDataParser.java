/*
 * Hands the raw tracking-detail response back unchanged in a success Result for
 * SERVICE_TRACKING_DETAILS_TAG; no JSON is parsed, so the text's format is never checked.
 */
package app.parse2;

import java.util.Objects;

import app.result.Result;

import common.Strings;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class TrackingDetailDataParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        // Only a null response or a bad receiver fails, and both throw outside the try.
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ResponseParser) receiver);
        Result<String> result;
        try {
            result = new Result.Success<String>(response);
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
    public TrackingDetailDataParser(Object receiver) {
        // The given receiver is stored for invoke.
        super(1, receiver, ResponseParser.class, "parseTrackingDetailData", "parseTrackingDetailData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
