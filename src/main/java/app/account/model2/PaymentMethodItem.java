package app.account.model2;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

/**
 * Pairs a payment method with an amount.
 */
public final class PaymentMethodItem {
    /**
     * There is no constructor, so paymentMethod starts null and amount starts at 0.0.
     */
    public AllPaymentMethodData paymentMethod;
    public double amount;

}
