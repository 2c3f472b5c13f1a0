package payment;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

/**
 * Host of the bank details form when it is used on its own: it gets the collected bank details,
 * or hears that the user cancelled.
 */
public interface BankDetailsCallback {
    void onBankDetailsSubmitted(AllPaymentMethodData bankDetails);

    void onCancelled();
}
