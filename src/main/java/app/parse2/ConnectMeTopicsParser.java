/*
 * Fills a new ReasonHolder's reasons list from a JSON array response using ReasonItem.parseList
 * and wraps the holder in a success Result; any exception becomes the generic unavailable error
 * Result.
 */
package app.parse2;

import java.util.ArrayList;
import java.util.Objects;

import app.messagecenter.ReasonItem;
import app.messagecenter.ReasonHolder;

import app.result.Result;

import common.Strings;

import org.json.JSONArray;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectMeTopicsParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        // A null response throws here, outside the try.
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ResponseParser) receiver);
        Result<ReasonHolder> result;
        try {
            JSONArray jSONArray = new JSONArray(response);
            ReasonHolder reasonHolder = new ReasonHolder();
            // Clearing first leaves the list with only this response's items, whatever the holder
            // starts with.
            reasonHolder.reasons.clear();
            // ServiceTopicsParser passes true here for its Table2 array; this tag passes false.
            ArrayList parseList=ReasonItem.parseList(jSONArray,false);
            reasonHolder.reasons.addAll(parseList);
            result = new Result.Success<ReasonHolder>(reasonHolder);
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }

    public ConnectMeTopicsParser(Object receiver) {
        super(1, receiver, ResponseParser.class, "parseConnectMeTopics", "parseConnectMeTopics(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
