/*
 * Handles an un-enroll response whose objEnrollLevelPlan carries a STATUS and a Message. A STATUS
 * of "1" or "true", matched ignoring case, yields Success with a PaymentLabel whose label is the
 * trimmed Message. Any other STATUS yields Error with the raw Message.
 */
package app.billing3;

import java.util.HashMap;
import java.util.Objects;

import app.result.Result;
import app.payment.PaymentLabel;
import account.session.StringHelpersKt;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import common.Strings;

public final class UnEnrollLevelPayParser extends FunctionReferenceImpl implements Function1 {
    public UnEnrollLevelPayParser(Object receiver) {
        super(1, receiver, BillingResponseParser.class, "parseUnEnrollLevelPay", "parseUnEnrollLevelPay(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        Intrinsics.checkNotNullParameter(json, "p0");
        Objects.requireNonNull((BillingResponseParser) this.receiver);
        HashMap<String, String> errorParams = new HashMap<>();
        try {
            JSONObject checkStatusObj = new JSONObject(json);
            // optString gives the nested object's JSON text, which is then reparsed. A missing key
            // gives an empty string that fails to parse and ends in the apology.
            JSONObject enrollLevelPlan = new JSONObject(checkStatusObj.optString("objEnrollLevelPlan", ""));
            String status = enrollLevelPlan.optString("STATUS", "");
            String msg = enrollLevelPlan.optString("Message", "");
            // StringsKt.equals with true ignores case, so "TRUE" and "True" also pass.
            if (!StringsKt.equals(status, "1", true) &&
                    !StringsKt.equals(status, "true", true)) {
                return new Result.Error(msg, "");
            }
            JSONObject root = new JSONObject(json);
            PaymentLabel paymentLabel = new PaymentLabel();
            // This second read needs objEnrollLevelPlan to be a JSON object. If it were a string,
            // optJSONObject would give null and the next line would throw into the catch.
            JSONObject enrollObj = root.optJSONObject("objEnrollLevelPlan");
            paymentLabel.label = StringHelpersKt.trimmedOrEmpty(enrollObj.optString("Message", ""));
            StringHelpersKt.trimmedOrEmpty(enrollObj.optString("IsAverageBilling", ""));
            return new Result.Success<>(paymentLabel);
        } catch (Exception e) {
            return Strings.toErrorResult(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
