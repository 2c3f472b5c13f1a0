/*
 * Adapts a raw JSON response string into a Result holding budget-plan data. It is packaged as a
 * Kotlin function reference, so callers can pass it wherever a one-argument function is expected.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import budget.ElneLio;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bound as a one-argument function on a BillingResponseParser receiver. Parsing is delegated to
 * ElneLio.parsePlans.
 */
public final class AvailableBudgetPlansParser extends FunctionReferenceImpl implements Function1 {
    public AvailableBudgetPlansParser(Object receiver) {
        // Arity 1 and flag 0 describe a bound one-argument reference to the Kotlin reference
        // machinery. The name and signature strings describe the target method for Kotlin
        // reflection.
        super(1, receiver, BillingResponseParser.class, "parseAvailableBudgetPlans", "parseAvailableBudgetPlans(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        // Both checks sit outside the try, so a null input or receiver throws to the caller
        // instead of becoming an Error result.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        Object parsePlans;
        try {
            JSONObject root = new JSONObject(json);
            parsePlans = ElneLio.parsePlans(root);
            return new Result.Success<>(parsePlans);
        } catch (Exception e) {
            // Malformed JSON and any exception from parsePlans both yield this same fixed text,
            // and the cause is not passed on.
            var message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            return new Result.Error(message, "");
        }
    }
}
