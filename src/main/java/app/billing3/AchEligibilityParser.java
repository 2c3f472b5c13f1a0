/*
 * Turns an ACH payment-eligibility JSON object into a Result. The eligible flag is copied into a
 * new AchEligibility, which is wrapped in Success. Any exception while parsing yields an Error
 * with a fixed apology message.
 */
package app.billing3;

import org.json.JSONObject;
import java.util.Objects;

import account.session.StringHelpersKt;
import app.result.Result;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AchEligibilityParser extends BoundParser implements Function1<String, Result<?>> {
    public AchEligibilityParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseACHPaymentEligibility", "parseACHPaymentEligibility(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        // The receiver is cast and null-checked before the try block, so a null receiver or one of
        // another type throws to the caller instead of becoming an Error.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            JSONObject jsonObject = new JSONObject(json);
            payment2.AchEligibility achEligibility = new payment2.AchEligibility();
            String x = jsonObject.optString("ineligibleReason", "");
            Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(x), "<set-?>");
            // A missing or non-boolean eligible key leaves the flag false, so a response that
            // lacks the key reads as not eligible.
            achEligibility.eligible = jsonObject.optBoolean("eligible", false);
            return new Result.Success(achEligibility);
        } catch (Exception e) {
            // The exception is dropped. Malformed JSON and every other failure give the same
            // message with an empty second argument.
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
