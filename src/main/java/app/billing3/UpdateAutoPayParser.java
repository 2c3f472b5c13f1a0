/*
 * Wraps the update-autopay response, parsed whole by AutoPayStatus2.fromJson, in Success without
 * checking any status. Every exception gives an Error with the fixed apology and an empty second
 * argument.
 */
package app.billing3;

import org.json.JSONObject;
import java.util.Objects;

import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateAutoPayParser extends BoundParser implements Function1<String, Result<?>> {
    public UpdateAutoPayParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseUpdateAutoPayResponse", "parseUpdateAutoPayResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        // The receiver check sits before the try block, so a null receiver throws to the caller.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            // The body must be a JSON object. Any failure here, including one inside fromJson,
            // ends in the catch.
            Result<?> success = new Result.Success(app.payment.AutoPayStatus2.fromJson(new JSONObject(json)));
            return success;
        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
