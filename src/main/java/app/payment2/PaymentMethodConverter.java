/*
 * Turns a chosen payment method name into an AllPaymentMethodData with a numeric type code. The
 * raw name and accountNumber are copied across as they are, and the code comes from the trimmed
 * name.
 */
package app.payment2;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.HashMap;

import account.session.StringHelpersKt;

public final class PaymentMethodConverter {
    public String accountNumber = "";

    public boolean isValid;

    public String paymentMethod;

    public String routingNumber = "";

    public String serviceAccountNumber = "";
    public PaymentMethodConverter() {
        new HashMap<>();
        // With this default, toPaymentMethodData returns type "7" until paymentMethod is changed.
        this.paymentMethod = "AMAZON_PAY";
    }

    public final AllPaymentMethodData toPaymentMethodData() {
        String value;
        AllPaymentMethodData paymentMethodData = new AllPaymentMethodData();
        paymentMethodData.setPayyMethod(this.paymentMethod);
        String type = StringHelpersKt.trimmedOrEmpty(this.paymentMethod);
        // The names must match exactly in upper case. "BANK" gives "2", while "bank" or
        // "AMAZON_PAY" fall to the default "7".
        switch (type) {
            case "VENMO":
                value = "8";
                break;
            case "BANK":
                value = "2";
                break;
            case "PAYPAL":
                value = "9";
                break;
            case "PAYPAL_CREDIT":
                value = "10";
                break;
            case "CARD":
                value = "1";
                break;
            default:
                value = "7";
        }
        paymentMethodData.setPaymentType(value);
        paymentMethodData.setCustomerRefNum(this.accountNumber);
        return paymentMethodData;
    }
}
