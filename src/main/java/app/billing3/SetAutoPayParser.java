/*
 * Wraps the set-autopay response, parsed whole by AutoPayStatus2.fromJson, in Success without
 * checking any status. Every exception gives an Error with the fixed apology, and the exception is
 * dropped.
 */
package app.billing3;

import org.json.JSONObject;
import java.util.Objects;

import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SetAutoPayParser extends BoundParser implements Function1<String, Result<?>> {
    public SetAutoPayParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseSetAutoPayResponse", "parseSetAutoPayResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            // The body must be a JSON object. An array or malformed text throws in the constructor
            // and is caught below.
            return new Result.Success(app.payment.AutoPayStatus2.fromJson(new JSONObject(json)));
        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
