/*
 * Reads a bank account record from JSON and converts it into AllPaymentMethodData. fromJson copies
 * five string fields. toPaymentMethodData maps them onto a new data object, turns the account type
 * into an ACH type code and derives the display label from the filled object.
 */
package app.payment;

import org.json.JSONObject;
import common.Strings;
import account.session.StringHelpersKt;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

public final class BankPaymentMethod {
    public String routingNumber = "";
    public String institutionName = "";
    public String accountNumber = "";
    public String accountType = "";
    public String eftKey = "";

    public static final BankPaymentMethod fromJson(JSONObject jsonObject) {
        BankPaymentMethod method = new BankPaymentMethod();
        method.routingNumber = Strings.getStringField(jsonObject, "routingNumber", "", "<set-?>");
        method.institutionName = Strings.getStringField(jsonObject, "institutionName", "", "<set-?>");
        method.accountNumber = Strings.getStringField(jsonObject, "accountNumber", "", "<set-?>");
        method.accountType = Strings.getStringField(jsonObject, "accountType", "", "<set-?>");
        method.eftKey = Strings.getStringField(jsonObject, "eftKey", "", "<set-?>");
        // the client check compares two equal values, so this branch never runs
        if (StringHelpersKt.isBlank(method.eftKey) && !"exampleutility".equals("exampleutility")) {
            method.eftKey = method.accountType + " " + method.accountNumber;
        }
        return method;
    }

    /**
     * Builds a new object on each call. eftKey is used both as the customer reference number and
     * as the EFT key.
     */
    public final AllPaymentMethodData toPaymentMethodData() {
        AllPaymentMethodData data = new AllPaymentMethodData();
        data.setPayyMethod("BANK");
        data.setCustomerRefNum(eftKey);
        // Lower-casing makes the match case-insensitive: "Savings" gives "1", while "CHECKING",
        // "Business" and "" all give "0".
        String type = accountType.toLowerCase();
        String achType = "0";
        if (!"checking".equals(type)) {
            achType = "savings".equals(type) ? "1" : "0";
        }
        data.setAchType(achType);
        data.setAchTypeDesc(accountType);
        data.setBankName(institutionName);
        data.setBankAccount(accountNumber);
        data.setBankRoutingNumber(routingNumber);
        data.setEftKey(eftKey);
        // getMaskedDisplayName takes the filled data object, so this line must come after every
        // setter above.
        data.setDisplaylabel(AllPaymentMethodData.CREATOR.getMaskedDisplayName(data));
        return data;
    }
}
