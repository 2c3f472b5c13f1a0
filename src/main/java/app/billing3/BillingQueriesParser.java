/*
 * Extracts one message string from a billing-queries response. When Status is 1, the first row of
 * Data.Table supplies its Message as a Success. Otherwise the top-level Message becomes an Error.
 * Exceptions, including a missing Data object, go to Strings.errorResult.
 */
package app.billing3;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.Objects;

import account.session.StringHelpersKt;
import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class BillingQueriesParser extends BoundParser implements Function1<String, Result<String>> {
    public BillingQueriesParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBillingQueries", "parseBillingQueries(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<String> invoke(String json) {
        Result error;
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Status is parsed with 0 as the fallback, so a missing or non-numeric Status takes
            // the error branch.
            if (StringHelpersKt.parseIntOr(jsonObject.optString("Status", ""), 0) == 1) {
                // getJSONObject throws when Data is absent or not an object. Unlike Table, that
                // case ends in the catch rather than in Success.
                JSONArray t = jsonObject.getJSONObject("Data").optJSONArray("Table");
                // A missing Table is swapped for an empty JSONArray before optJSONObject(0) is read.
                if (t == null) {
                    t = new JSONArray();
                }
                // Only row 0 is read and any later rows are ignored. An empty table, or a first
                // entry that is not an object, yields Success with an empty string.
                JSONObject row = t.optJSONObject(0);
                error = new Result.Success(row == null ? "" : row.optString("Message", ""));
            } else {
                String x = jsonObject.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(x, "jsonResponse.optString(\"Message\")");
                // The error text comes from the top-level Message, not from the Table row.
                error = new Result.Error(x, "");
            }
            return error;
        } catch (Exception e) {
            return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
