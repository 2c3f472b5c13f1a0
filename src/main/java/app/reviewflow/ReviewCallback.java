package app.reviewflow;

/**
 * The pay-bill host as seen from its review step: confirming the review starts the payment.
 */
public interface ReviewCallback {
    void proceedWithPayment();
}
