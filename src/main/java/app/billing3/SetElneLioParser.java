/*
 * Acts as the Kotlin function reference for setting a budget plan. It converts the response into a
 * Result that holds an ElneLioSetResult or the fixed apology text.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import budget.ElneLioSetResult;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SetElneLioParser extends FunctionReferenceImpl implements Function1 {
    public SetElneLioParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseSetElneLio", "parseSetElneLio(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        ElneLioSetResult planSetResult;
        // The outcome depends only on whether the body parses as JSON. The returned
        // ElneLioSetResult is freshly constructed.
        try {
            // new JSONObject throws for text that is not a JSON object, such as an array or an
            // empty string, and that sends control to the Error branch.
            JSONObject jsonObj = new JSONObject(json);
            planSetResult = new ElneLioSetResult();
            jsonObj.optString("customerAccountId", "");
            jsonObj.optString("paymentPlanId", "");
            jsonObj.optInt("paymentPlanAmount", 0);
            return new Result.Success<>(planSetResult);
        } catch (Exception e) {
            var message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            // The cause is discarded, and Result.Error receives only the apology text.
            return new Result.Error(message, "");
        }
    }
}
