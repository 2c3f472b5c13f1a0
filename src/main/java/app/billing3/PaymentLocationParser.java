package app.billing3;

import java.util.ArrayList;
import java.util.Objects;

import account.session.StringHelpersKt;
import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Bound reference to parsePaymentLocationData. The status gate and the empty-Data fallback match
 * EBillDetailsParser.
 */
public final class PaymentLocationParser extends FunctionReferenceImpl implements Function1<String, Result<ArrayList<app.payment.PaymentLocation>>> {
    public PaymentLocationParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parsePaymentLocationData", "parsePaymentLocationData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<ArrayList<app.payment.PaymentLocation>> invoke(String str) {
        Intrinsics.checkNotNullParameter(str, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            an.c_2 jsonObject = new an.c_2(str);
            if (StringHelpersKt.parseIntOr(jsonObject.x("Status", ""), 0) != 1) {
                String x = jsonObject.x("Message", "");
                Intrinsics.checkNotNullExpressionValue(x, "jsonResponse.optString(\"Message\")");
                return new Result.Error(x, "");
            }
            an.a_2 t = jsonObject.t("Data");
            if (t == null) {
                t = new an.a_2();
            }
            ArrayList arrayList = new ArrayList(t.g());
            int g = t.g();
            int i = 0;
            while (i < g) {
                app.payment.PaymentLocation.PaymentLocationCreator paymentLocationCreator = app.payment.PaymentLocation.CREATOR;
                an.c_2 j = t.j(i);
                // A null entry throws here, and the catch turns the whole response into the
                // generic error rather than skipping that entry.
                Intrinsics.checkNotNullExpressionValue(j, "jsonData.optJSONObject(i)");
                app.payment.PaymentLocation parseFromJson = paymentLocationCreator.parseFromJson(j);
                // i is incremented before the assignment, so badgeCount is 1-based: entries 0, 1
                // and 2 get 1, 2 and 3. Swapping these two lines shifts every badge down by one.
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
