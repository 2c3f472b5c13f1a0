/*
 * Parses a payment-plan eligibility response by passing the root JSON object to
 * PlanEligibility.parse and wrapping its return value in Success.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import app.payment.PlanEligibility;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentPlanEligibilityParser extends FunctionReferenceImpl implements Function1 {
    public PaymentPlanEligibilityParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetPaymentPlanEligibility", "parseGetPaymentPlanEligibility(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        // This runs outside the try, so a null receiver throws to the caller rather than producing
        // an Error.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        Object planEligibility;
        try {
            JSONObject root = new JSONObject(json);
            planEligibility = PlanEligibility.parse(root);
            return new Result.Success<>(planEligibility);
        } catch (Exception e) {
            var message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            // The exception is dropped, and callers see only this fixed text.
            return new Result.Error(message, "");
        }
    }
}
