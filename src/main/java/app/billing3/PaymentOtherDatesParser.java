/*
 * Collects the dates array of a payment response into a list of strings. Success wraps the list,
 * which is empty when the array is missing. Exceptions, such as a body that is not a JSON object,
 * go to Strings.errorResult with the fallback apology.
 */
package app.billing3;

import org.json.JSONArray;
import org.json.JSONObject;
import java.util.ArrayList;
import java.util.Objects;

import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentOtherDatesParser extends BoundParser implements Function1<String, Result<ArrayList<String>>> {
    public PaymentOtherDatesParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parsePaymentOtherDates", "parsePaymentOtherDates(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<ArrayList<String>> invoke(String json) {
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            ArrayList<String> arrayList = new ArrayList<>();
            JSONObject json2 = new JSONObject(json);
            int i = 0;
            JSONArray t = json2.optJSONArray("dates");
            // A missing or non-array dates key sets the count to 0, so the loop never runs and
            // Success carries an empty list.
            int g = t != null ? t.length() : 0;
            while (i < g) {
                // String.valueOf turns every element into text whatever its type. The number 15
                // becomes "15", and a JSON null becomes "null", so the list can hold entries that
                // are not dates.
                String valueOf = String.valueOf(t != null ? t.get(i) : null);
                arrayList.add(valueOf);
                i++;
            }
            return new Result.Success<>(arrayList);
        } catch (Exception e) {
            return Strings.errorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
