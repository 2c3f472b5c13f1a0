/*
 * Parses an enroll-autopay response that may arrive as a bare object or as an array of objects.
 * The object is reduced to a UsageRecord holding STATUS and Message. A STATUS of 1 returns that
 * record as Success, and any other value returns its Message as an Error. Parse failures go to
 * Strings.errorResult with the fallback apology.
 */
package app.billing3;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import java.util.Objects;

import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class EnrollAutoPayParser extends BoundParser implements Function1<String, Result<?>> {
    public EnrollAutoPayParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseEnrollAutoPay", "parseEnrollAutoPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            // The top-level shape picks the path. For a JSONArray, only optJSONObject(0) is parsed. A JSONObject is
            // parsed directly. Anything else gets the generic error.
            Object e = new JSONTokener(json).nextValue();
            if (e instanceof JSONArray) {
                JSONArray jsonArray = new JSONArray(json);
                // An empty array has no object to read, so it gets the generic error.
                if (jsonArray.length() > 0) {
                    JSONObject first = jsonArray.optJSONObject(0);
                    // A first element that is not an object makes optJSONObject return null. This
                    // check throws, and the catch handles it.
                    Intrinsics.checkNotNullExpressionValue(first, "jsonArray.optJSONObject(0)");
                    return EnrollAutoPayParser.parseEnrollment(first);
                }
                return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
            }
            // A bare scalar body, such as a number or string, is neither array nor object and gets
            // the generic error.
            return e instanceof JSONObject ? parseEnrollment(new JSONObject(json)) : new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        } catch (Exception e2) {
            return Strings.errorResult(e2, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }

    // Builds the enrollment result from a single response object; STATUS 1 means success.
    private static  Result<?> parseEnrollment(JSONObject jsonObject) {
        app.payment.UsageRecord usageRecord = new app.payment.UsageRecord();
        // optInt coerces numeric strings, so "1" and 1 both give 1. A missing or non-numeric
        // STATUS gives 0 and leads to the Error branch.
        usageRecord.amount = jsonObject.optInt("STATUS", 0);
        String x = jsonObject.optString("Message", "");
        Intrinsics.checkNotNullExpressionValue(x, "jsonObject.optString(\"Message\")");
        // The description doubles as the error text, so a failed enrollment reports the server's
        // Message.
        usageRecord.description = x;
        String x2 = jsonObject.optString("Email", "");
        Intrinsics.checkNotNullExpressionValue(x2, "jsonObject.optString(\"Email\")");
        x2 = jsonObject.optString("Fullname", "");
        Intrinsics.checkNotNullExpressionValue(x2, "jsonObject.optString(\"Fullname\")");
        jsonObject.optBoolean("IsEnrolled", false);
        // Only an amount of exactly 1 succeeds. This Error uses a three-argument form with a null
        // second argument, unlike the two-argument calls elsewhere in this package.
        return usageRecord.amount == 1 ? new Result.Success(usageRecord) : new Result.Error(usageRecord.description, null, 2);
    }
}
