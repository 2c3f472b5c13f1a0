package payment;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

/**
 * Notified when a payment method is updated, refreshed, asked to be deleted or dismissed.
 */
public interface PaymentMethodEventListener {

    void onPaymentMethodUpdated(AllPaymentMethodData paymentMethod);

    void onRefresh();

    void onDeleteRequested();

    void onDismiss();

    /** The user asked to add a payment method from the chooser. */
    default void onAddPaymentMethodClicked() {
    }
}
