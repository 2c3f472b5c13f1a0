/*
 * Maps one scheduled payment JSON object onto string fields and a cancel flag, passing each string
 * through trimmedOrEmpty. Amounts and dates stay as text, so callers parse them.
 */
package app.payment;

import account.session.StringHelpersKt;
import org.json.JSONObject;
import java.util.HashMap;

public final class ScheduledPaymentInfo {
    public String paymentId = "";
    public String last4Account = "";
    public String bankAccountType = "";
    public String paymentAmount = "";
    public String postDate = "";
    public String institutionName = "";
    public String routingNumber = "";
    public String cancelConfirmationNumber = "";
    public boolean canBeCancelled;

    public ScheduledPaymentInfo() {
        // the map is created but never kept
        new HashMap<>();
    }

    /**
     * jsonObject must not be null, because optString is called on it directly. Any missing key
     * yields "" before trimming.
     */
    public static final ScheduledPaymentInfo fromJson(JSONObject jsonObject) {
        ScheduledPaymentInfo info = new ScheduledPaymentInfo();
        info.paymentId = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("paymentId", ""));
        info.last4Account = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("last4Account", ""));
        info.bankAccountType = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("bankAccountType", ""));
        info.paymentAmount = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("paymentAmount", ""));
        info.postDate = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("postDate", ""));
        info.institutionName = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("institutionName", ""));
        info.routingNumber = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("routingNumber", ""));
        info.cancelConfirmationNumber = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("cancelConfirmationNumber", ""));
        // A missing canBeCancelled key gives false, and the result is then passed through
        // StringHelpersKt.isTrue.
        info.canBeCancelled = StringHelpersKt.isTrue(jsonObject.optBoolean("canBeCancelled", false));
        return info;
    }
}
