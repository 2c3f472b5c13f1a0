/*
 * Turns a budget-bill update response into Success or Error based on a top-level Status, and
 * carries the server's Message in either case.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import account.session.StringHelpersKt;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class SetBudgetMyBillDataParser extends FunctionReferenceImpl implements Function1 {
    public SetBudgetMyBillDataParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseSetBudgetMyBillData", "parseSetBudgetMyBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Status is text read through parseIntOr with 0 as the fallback argument. For example,
            // "1" takes the success branch, while "0" or "2" takes the error branch.
            int status = StringHelpersKt.parseIntOr(jsonObject.optString("Status", ""), 0);
            if (status == 1) {
                String optString = jsonObject.optString("Message", "");
                return new Result.Success<>(optString);
            }
            String optString2 = jsonObject.optString("Message", "");
            Intrinsics.checkNotNullExpressionValue(optString2, "jsonResponse.optString(\"Message\")");
            return new Result.Error(optString2, "");
        } catch (Exception e) {
            // Reached for malformed JSON. In that case the server's Message is lost and the
            // apology text is used instead.
            return Strings.toErrorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
