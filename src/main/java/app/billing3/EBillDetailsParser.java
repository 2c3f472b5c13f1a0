/*
 * Converts an e-bill details response into a list of AccountDetailsView. A Status other than 1
 * returns the server's Message as an Error. Otherwise, each element of the Data array is copied
 * into a fresh view through AccountDetails.populate and collected into Success. Exceptions go to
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

public final class EBillDetailsParser extends BoundParser implements Function1<String, Result<ArrayList<app.payment.AccountDetailsView>>> {
    public EBillDetailsParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseEBillDetails", "parseEBillDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<ArrayList<app.payment.AccountDetailsView>> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        // This runs before the try block, so a null receiver throws to the caller.
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The status is checked before Data is read. A failed call therefore never builds any
            // views, even when Data is present.
            if (StringHelpersKt.parseIntOr(jsonObject.optString("Status", ""), 0) != 1) {
                String x = jsonObject.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(x, "jsonResponse.optString(\"Message\")");
                return new Result.Error(x, "");
            }
            JSONArray t = jsonObject.optJSONArray("Data");
            // A missing Data becomes an empty JSONArray, so the result is Success with an empty list.
            if (t == null) {
                t = new JSONArray();
            }
            // The list is sized to the array length because exactly one view is added per element.
            ArrayList arrayList = new ArrayList(t.length());
            int g = t.length();
            for (int i = 0; i < g; i++) {
                JSONObject j = t.optJSONObject(i);
                app.payment.AccountDetailsView accountDetailsView = new app.payment.AccountDetailsView();
                // Each element gets its own view, so list order and size match the Data array. For
                // example, three entries yield three views in the same order.
                app.payment.AccountDetails.populate(j, accountDetailsView);
                arrayList.add(accountDetailsView);
            }
            return new Result.Success(arrayList);
        } catch (Exception e) {
            // Exceptions from populate also land here, so one failing element fails the whole
            // list.
            return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
