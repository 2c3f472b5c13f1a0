/*
 * Reads a convenience-fee response into a ContactDetails with no Status check. The trimmed isCfee,
 * convenienceFee and maxAmount values are stored in its name, address and phone fields. The filled
 * object is returned as Success, and any exception goes to Strings.errorResult with the fallback
 * apology.
 */
package app.billing3;

import org.json.JSONObject;
import java.util.Objects;

import account.session.StringHelpersKt;
import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ConvenienceFeeParser extends BoundParser implements Function1<String, Result<?>> {
    public ConvenienceFeeParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseConvenienceFeeData", "parseConvenienceFeeData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<?> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        // This sits outside the try block, so a null receiver throws instead of becoming an error
        // result.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            // The body must be a JSON object. An array or malformed text throws here and ends in
            // the catch.
            JSONObject jsonObject = new JSONObject(json);
            app.payment.ContactDetails contactDetails = new app.payment.ContactDetails();
            String x = jsonObject.optString("message", "");
            Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(x), "<set-?>");
            String x2 = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("isCfee", ""));
            Intrinsics.checkNotNullParameter(x2, "<set-?>");
            // The name field holds the trimmed isCfee value, not a person's name. Code that reads
            // this object must know this mapping.
            contactDetails.name = x2;
            String x3 = jsonObject.optString("paymentAmount", "");
            Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(x3), "<set-?>");
            String x4 = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("convenienceFee", ""));
            Intrinsics.checkNotNullParameter(x4, "<set-?>");
            // The address field carries the trimmed convenienceFee text as given, with no numeric
            // parsing.
            contactDetails.address = x4;
            String x5 = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("maxAmount", ""));
            Intrinsics.checkNotNullParameter(x5, "<set-?>");
            // The phone field carries the trimmed maxAmount text. A missing key is read through
            // optString's "" default rather than throwing.
            contactDetails.phone = x5;
            String x6 = jsonObject.optString("minAmount", "");
            Intrinsics.checkNotNullParameter(StringHelpersKt.trimmedOrEmpty(x6), "<set-?>");
            return new Result.Success(contactDetails);
        } catch (Exception e) {
            return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
