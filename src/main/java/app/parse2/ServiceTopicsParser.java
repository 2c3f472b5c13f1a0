/*
 * Reads a JSON object response with two arrays into one ReasonHolder: trimmed HolidayDate strings
 * from Table1 go into names, and the ReasonItem.parseList output for Table2 goes into reasons. The
 * holder is returned in a success Result; a body that is not a JSON object, or any other
 * exception, gives the generic unavailable error Result.
 */
package app.parse2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import app.messagecenter.ReasonItem;
import app.messagecenter.ReasonHolder;

import account.session.StringHelpersKt;

import app.result.Result;

import common.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parses responses for fetching service topics.
 *
 *
 */
public final class ServiceTopicsParser extends FunctionReferenceImpl implements Function1 {
    @Override
    public Object invoke(Object obj) {
        String response = (String) obj;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((ResponseParser) receiver);
        Result<ReasonHolder> result;
        try {
            JSONObject jSONObject = new JSONObject(response);
            ReasonHolder reasonHolder = new ReasonHolder();
            // A missing Table1 is treated as empty, leaving names empty instead of failing.
            JSONArray optJSONArray = jSONObject.optJSONArray("Table1");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }

            reasonHolder.names.clear();
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                // Non-object entries, such as a bare string, are skipped rather than failing the
                // response.
                if (optJSONArray.get(i) instanceof JSONObject) {
                    JSONObject optJSONObject = optJSONArray.optJSONObject(i);


                    // An object without HolidayDate still adds an entry, built from the empty
                    // default.
                    String optString = optJSONObject.optString("HolidayDate", "");
                    String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(optString);
                    reasonHolder.names.add(trimmedOrEmpty);
                }
            }
            reasonHolder.reasons.clear();
            ArrayList<ReasonItem> arrayList = reasonHolder.reasons;
            // Table2 gets the same missing-means-empty handling before it is passed to parseList
            // with true.
            JSONArray optJSONArray2 = jSONObject.optJSONArray("Table2");
            if (optJSONArray2 == null) {
                optJSONArray2 = new JSONArray();
            }
            ArrayList parseList =ReasonItem.parseList(optJSONArray2, true);
            Collection evaluateTopicsResponse = parseList;
            arrayList.addAll(evaluateTopicsResponse);
            result = new Result.Success<ReasonHolder>( reasonHolder);
        } catch (Exception e) {
            result = Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }

    public ServiceTopicsParser(Object obj) {
        super(1, obj, ResponseParser.class, "parseServiceTopics", "parseServiceTopics(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }
}
