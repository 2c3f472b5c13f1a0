/*
 * Extracts the AvgBilling string from the first entry of the objGetAvgBill array and returns it as
 * Success, even when the input cannot be parsed.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AvgBillParser extends FunctionReferenceImpl implements Function1 {
    public AvgBillParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetAvgBill", "parseGetAvgBill(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        // It starts as an empty object, so if any step below throws, the lookup after the catch
        // still runs and yields an empty string.
        JSONObject jsonObject = new JSONObject();
        try {
            // When objGetAvgBill is absent, optJSONArray returns null and the chained call throws.
            // That exception is caught like a JSON error.
            jsonObject = new JSONObject(json).optJSONArray("objGetAvgBill").getJSONObject(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String optString = jsonObject.optString("AvgBilling", "");
        return new Result.Success<>(optString);
    }
}
