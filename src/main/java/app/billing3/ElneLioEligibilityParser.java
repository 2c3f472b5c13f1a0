/*
 * Converts an eligibility response into a Success holding whatever
 * ElneLioEligibility.parseEligibility builds from the parsed JSON object, or into the fixed
 * apology on failure.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import budget.ElneLioEligibility;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bound as a one-argument function on a BillingResponseParser receiver. Parsing is delegated to
 * ElneLioEligibility.parseEligibility.
 */
public final class ElneLioEligibilityParser extends FunctionReferenceImpl implements Function1 {
    /**
     * The bound receiver passed in here is later cast to BillingResponseParser in invoke, so a
     * receiver of any other type fails there with a ClassCastException.
     */
    public ElneLioEligibilityParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetElneLioEligibility", "parseGetElneLioEligibility(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        Object elneLioEligibility;
        try {
            JSONObject root = new JSONObject(json);
            elneLioEligibility = ElneLioEligibility.parseEligibility(root);
            return new Result.Success<>(elneLioEligibility);
        } catch (Exception e) {
            var message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            // This builds Result.Error directly instead of going through Strings.toErrorResult, so
            // the exception itself is discarded.
            return new Result.Error(message, "");
        }
    }
}
