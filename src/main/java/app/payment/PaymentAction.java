package app.payment;

/**
 * Defines a set of actions related to payment functionality.
 */
public enum PaymentAction {
    /**
     * Ordinals follow declaration order, so reordering changes ordinal() and values().
     */
    REPORT_PAYMENT,
    ENROLL_IN_PAYMENT_PLAN,
    ENROLL_IN_PAPERLESS,
    ENROLL_IN_AUTOPAY,
    ENROLL_IN_BUDGET_PLAN,
    LINK_ACCOUNT,
    CONTACT_US,
    MAKE_PAYMENT;
}
