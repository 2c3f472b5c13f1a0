/*
 * Wraps the whole one-time-payment response, parsed by CustomerProfile.fromJson, in Success
 * without any status check. Exceptions go to Strings.errorResult with the fallback apology.
 */
package app.billing3;

import org.json.JSONObject;
import java.util.Objects;

import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class OneTimePaymentParser extends BoundParser implements Function1<String, Result<?>> {
    public OneTimePaymentParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseOneTimePaymentData", "parseOneTimePaymentData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            // The body must be a JSON object. An array or malformed text throws in the
            // constructor, and so does any failure inside fromJson.
            return new Result.Success(payment2.CustomerProfile.fromJson(new JSONObject(json)));
        } catch (Exception e) {
            return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
