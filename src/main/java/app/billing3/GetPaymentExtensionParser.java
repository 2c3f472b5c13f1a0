/*
 * Reads the outcome of a payment-extension request from the nested objSetPaymentExtension object.
 * When its STATUS parses to 1, the nested Message is returned as Success. Otherwise the same
 * Message is returned as an Error. Exceptions go to Strings.errorResult with the fallback apology.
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

public final class GetPaymentExtensionParser extends BoundParser implements Function1<String, Result<String>> {
    public GetPaymentExtensionParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parserGetPaymentExtension", "parserGetPaymentExtension(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<String> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            // When the nested object is absent, u is null. The next line then throws, and the
            // catch produces the error result.
            JSONObject u = new JSONObject(json).optJSONObject("objSetPaymentExtension");
            // The key here is upper-case STATUS inside the nested object, not the top-level Status
            // that sibling parsers read.
            if (StringHelpersKt.parseIntOr(u.optString("STATUS", ""), 0) == 1) {
                return new Result.Success(u.optString("Message", ""));
            }
            String x = u.optString("Message", "");
            Intrinsics.checkNotNullExpressionValue(x, "jsonObject.optString(\"Message\")");
            return new Result.Error(x, "");
        } catch (Exception e) {
            return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
