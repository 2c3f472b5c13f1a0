package payment;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

/**
 * Receives the chosen payment method, or notice that the choice was cancelled.
 */
public interface PaymentMethodSelectionListener {
    void onPaymentMethodSelected(AllPaymentMethodData paymentMethod);

    void onCancel();

    /** The user asked to add a new payment method instead of picking one. */
    default void onAddNewPaymentMethod() {
    }
}
