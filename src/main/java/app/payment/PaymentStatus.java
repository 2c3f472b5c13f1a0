/*
 * Holds an active flag, false by default, and a message.
 */
package app.payment;

public final class PaymentStatus {
    public boolean active;
    public String message = "";
}
