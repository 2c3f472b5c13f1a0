/*
 * Turns a payment-location response into a numbered list of PaymentLocation objects. A Status
 * other than 1 returns the server's Message as an Error. Otherwise, each Data element is parsed by
 * the CREATOR's parseFromJson and given a 1-based position in badgeCount. Exceptions go to
 * Strings.errorResult with the fallback apology.
 */
package app.billing3;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.Objects;

import account.session.StringHelpersKt;
import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentLocationParser extends BoundParser implements Function1<String, Result<ArrayList<app.payment.PaymentLocation>>> {
    public PaymentLocationParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parsePaymentLocationData", "parsePaymentLocationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<ArrayList<app.payment.PaymentLocation>> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Status is parsed with 0 as the fallback, so a missing or non-numeric value returns
            // the error before Data is touched.
            if (StringHelpersKt.parseIntOr(jsonObject.optString("Status", ""), 0) != 1) {
                String x = jsonObject.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(x, "jsonResponse.optString(\"Message\")");
                return new Result.Error(x, "");
            }
            JSONArray t = jsonObject.optJSONArray("Data");
            // A missing Data array gives Success with an empty list rather than an error.
            if (t == null) {
                t = new JSONArray();
            }
            ArrayList arrayList = new ArrayList(t.length());
            int g = t.length();
            int i = 0;
            while (i < g) {
                app.payment.PaymentLocation.PaymentLocationCreator paymentLocationCreator = app.payment.PaymentLocation.CREATOR;
                JSONObject j = t.optJSONObject(i);
                // A non-object element makes optJSONObject return null. This check throws, and one
                // bad element fails the whole list.
                Intrinsics.checkNotNullExpressionValue(j, "jsonData.optJSONObject(i)");
                app.payment.PaymentLocation parseFromJson = paymentLocationCreator.parseFromJson(j);
                // The counter is incremented before it is stored, so badgeCount is 1-based. The
                // first location gets 1 and the third gets 3.
                i++;
                parseFromJson.badgeCount = i;
                arrayList.add(parseFromJson);
            }
            return new Result.Success(arrayList);
        } catch (Exception e) {
            return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
