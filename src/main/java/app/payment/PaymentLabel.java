/*
 * Holds one label string, null until assigned.
 */
package app.payment;

public final class PaymentLabel {
    public String label;

}
