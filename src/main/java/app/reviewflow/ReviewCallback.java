package app.reviewflow;

/**
 * The pay-bill host as seen from its review step: confirming the review starts the payment. A host
 * overrides proceedWithPayment or makePayment (its own name for the same step).
 */
public interface ReviewCallback {
    default void proceedWithPayment() {
        makePayment();
    }

    default void makePayment() {
    }
}
