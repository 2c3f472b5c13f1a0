/*
 * Wraps the payment-plan detail response, parsed by AutoPayEnrollment.fromJson, in Success without
 * checking a status field. Any exception returns an Error with the fixed apology and an empty
 * second argument, and the exception is dropped.
 */
package app.billing3;

import org.json.JSONObject;
import java.util.Objects;

import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentPlanDetailParser extends BoundParser implements Function1<String, Result<?>> {
    public PaymentPlanDetailParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseGetPaymentPlanDetailData", "parseGetPaymentPlanDetailData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            // The top-level JSON must be an object. Malformed text, an array body, or a failure
            // inside fromJson all end in the catch.
            Result<?> success = new Result.Success(app.payment.AutoPayEnrollment.fromJson(new JSONObject(json)));
            return success;
        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
