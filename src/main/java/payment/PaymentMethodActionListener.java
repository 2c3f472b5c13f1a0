package payment;

import app.payment2.PaymentMethodConverter;

/**
 * Host of the card, bank and alternate payment method forms: besides picking or cancelling, it
 * gets a method just added through the payment provider's page.
 */
public interface PaymentMethodActionListener extends PaymentMethodSelectionListener {
    void onPaymentMethodAdded(PaymentMethodConverter paymentMethod);
}
