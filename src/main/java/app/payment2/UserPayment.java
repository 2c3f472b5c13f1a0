package app.payment2;

/**
 * Result of the user-payment lookup (GET_USER_PAYMENT_TAG). Its arrival is the signal the pay-bill
 * and card screens wait for before they go on; it is kept as PaymentMethod.paymentStatus.
 */
public final class UserPayment {
}
