/*
 * Reports whether the enroll response marks average billing, as a Boolean wrapped in Success.
 * Every failure collapses to false rather than to an error.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class EnrollLevelPayParser extends FunctionReferenceImpl implements Function1 {
    public EnrollLevelPayParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseEnrollLevelPay", "parseEnrollLevelPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject root = new JSONObject(json);
            // objEnrollLevelPlan is read as text and reparsed, which also works for a nested
            // object because optString returns its JSON text. A missing key gives an empty string
            // that fails to parse, leaving jsonObject empty.
            jsonObject = new JSONObject(root.optString("objEnrollLevelPlan", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the empty fallback object, optBoolean returns false, so a parse error looks the
        // same as a false flag.
        return new Result.Success<>(jsonObject.optBoolean("IsAverageBilling", false));
    }
}
