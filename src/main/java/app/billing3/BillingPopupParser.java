/*
 * Parses a billing-popup response. Status decides the path: 1 sends the Data object through
 * BillDetailsResponse.fromJson into Success, and any other value turns the server's Message into
 * an Error. Exceptions go to Strings.errorResult together with a fallback apology message.
 */
package app.billing3;

import org.json.JSONObject;
import java.util.Objects;

import account.session.StringHelpersKt;
import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class BillingPopupParser extends BoundParser implements Function1<String, Result<?>> {
    public BillingPopupParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBillingPopupDetails", "parseBillingPopupDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String json) {
        Result<?> error;
        Intrinsics.checkNotNullParameter(json, "p0");
        // This runs outside the try block, so a null receiver throws to the caller rather than
        // producing an error result.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Status is read as text and passed to parseIntOr with 0 as the fallback. Only a
            // parsed value of 1 reaches the success branch, whether the server sent 1 or "1".
            if (StringHelpersKt.parseIntOr(jsonObject.optString("Status", ""), 0) == 1) {
                JSONObject u = jsonObject.optJSONObject("Data");
                // A missing Data still succeeds. An empty JSONObject is parsed, so fromJson never
                // receives null.
                if (u == null) {
                    u = new JSONObject();
                }
                error = new Result.Success(app.payment.BillDetailsResponse.fromJson(u));
            } else {
                // A missing Message gives an empty error text, because optString falls back to "".
                String x = jsonObject.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(x, "jsonResponse.optString(\"Message\")");
                error = new Result.Error(x, "");
            }
            return error;
        } catch (Exception e) {
            // The caught exception is passed along with the fallback text, so Strings.errorResult
            // decides which message the caller sees.
            return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
