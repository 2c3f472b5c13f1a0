/*
 * Reads a budget-bill response in two steps. The first element of _BillingGetMyBudgetBillStatus
 * decides the outcome, and the whole root is handed to MyBudgetData.parse only when its Status
 * reads as 1. Otherwise the status entry's Message becomes the Error text.
 */
package app.billing3;

import java.util.Objects;

import app.result.Result;
import app.payment.MyBudgetData;
import account.session.StringHelpersKt;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import common.Strings;

public final class GetMyBudgetBillDataParser extends FunctionReferenceImpl implements Function1 {
    public GetMyBudgetBillDataParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseGetMyBudgetBillData", "parseGetMyBudgetBillData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        Object jsonData;
        try {
            JSONObject root = new JSONObject(json);
            // An absent status array makes optJSONArray return null, and an empty one makes
            // getJSONObject(0) throw. Both cases end in the apology branch.
            JSONObject statusObj = root.optJSONArray("_BillingGetMyBudgetBillStatus").getJSONObject(0);
            int status = StringHelpersKt.parseIntOr(statusObj.optString("Status", ""), 0);
            if (status == 1) {
                // MyBudgetData.parse receives the root object, not the status entry, so it reads
                // its own fields from the top level.
                jsonData = MyBudgetData.parse(root);
                return new Result.Success<>(jsonData);
            }
            String optString = statusObj.optString("Message", "");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonData.optString(\"Message\")");
            return new Result.Error(optString, "");
        } catch (Exception e) {
            return Strings.toErrorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
