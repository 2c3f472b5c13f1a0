/*
 * Reads a direct-debit response made of a Status flag, a Message and a Data array. A Status that
 * does not read as 1 returns the server's Message as an Error. Otherwise each Data element becomes
 * an AccountDetails filled by AccountDetails.extractDataFromJsonObject. Parse or extraction
 * failures become the generic apology.
 */
package app.billing3;

import java.util.ArrayList;
import java.util.Objects;

import app.result.Result;
import app.payment.AccountDetails;
import account.session.StringHelpersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class DirectDebitDetailsParser extends FunctionReferenceImpl implements Function1 {

    public DirectDebitDetailsParser(Object billingResponseParser) {
        super(1, billingResponseParser, BillingResponseParser.class, "parseDirectDebitDetails", "parseDirectDebitDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        ArrayList<AccountDetails> answer;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Status arrives as text and is read with parseIntOr, using 0 as the fallback
            // argument. Only a value of exactly 1 goes on to read Data.
            int statusInt = StringHelpersKt.parseIntOr(jsonObject.optString("Status", ""), 0);
            if (statusInt != 1) {
                String optString = jsonObject.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(optString, "jsonResponse.optString(\"Message\")");
                return new Result.Error(optString, "");
            }
            JSONArray jSONArray = jsonObject.optJSONArray("Data");
            // A missing Data array is treated as empty, which gives Success with an empty list.
            if (jSONArray == null)
                jSONArray = new JSONArray();
            // Pre-sizing to the array length avoids regrowth, since the list receives one entry
            // per element.
            answer = new ArrayList<>(jSONArray.length());
            int size = jSONArray.length();
            for (int i = 0; i < size; i++) {
                // item is null for a non-object element and is passed to extractDataFromJsonObject
                // as is.
                JSONObject item = jSONArray.optJSONObject(i);
                AccountDetails account = new AccountDetails();
                AccountDetails.extractDataFromJsonObject(item, account);
                answer.add(account);
            }
        } catch (Exception e) {
            var message = "We apologize for the inconvenience but the service is currently unavailable, please try again later.";
            return Strings.toErrorResult(e, message, "");
        }
        return new Result.Success<>(answer);
    }
}
