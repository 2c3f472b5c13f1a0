package listener;

/**
 * Click on the "add a new payment method" row of a payment method list.
 */
public interface PaymentMethodClickListener {
    void onAddPaymentMethod();
}
