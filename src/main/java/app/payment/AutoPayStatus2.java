/*
 * Maps an automatic-payment enrollment JSON object onto a status object: the enrolled flag, the
 * next payment date, bank account details and the pay-early flag. Strings pass through
 * trimmedOrEmpty, and booleans default to false when absent.
 */
package app.payment;

import account.session.StringHelpersKt;
import org.json.JSONObject;

public final class AutoPayStatus2 {
    public boolean enrolled;
    public String nextPaymentDate = "";
    public String last4Account = "";
    public String routingNumber = "";
    public String bankAccountType = "";
    public boolean payEarly;

    /**
     * jsonObject must not be null. The values are gathered into locals first and assigned to the
     * new object together at the end.
     */
    public static final AutoPayStatus2 fromJson(JSONObject jsonObject) {
        AutoPayStatus2 status = new AutoPayStatus2();
        StringHelpersKt.trimmedOrEmpty(jsonObject.optString("eftAccountId", ""));
        boolean enrolled = jsonObject.optBoolean("enrolled", false);
        String nextDate = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("nextPaymentDate", ""));
        String last4 = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("last4Account", ""));
        String routing = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("routingNumber", ""));
        String bankAccountType = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("bankAccountType", ""));
        StringHelpersKt.trimmedOrEmpty(jsonObject.optString("amount", ""));
        // A missing payEarly key gives false, so absence reads the same as an explicit opt-out.
        boolean payEarly = jsonObject.optBoolean("payEarly", false);
        jsonObject.optBoolean("canPayEarly", false);
        jsonObject.optBoolean("canEdit", false);
        status.enrolled = enrolled;
        status.nextPaymentDate = nextDate;
        status.last4Account = last4;
        status.routingNumber = routing;
        status.bankAccountType = bankAccountType;
        status.payEarly = payEarly;
        return status;
    }
}
